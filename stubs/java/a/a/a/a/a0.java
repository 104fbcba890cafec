// Stand-in for the ad SDK's close-button position.
package a.a.a.a;

public enum a0 {
    TOP_RIGHT
}
