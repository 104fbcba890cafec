// Stand-in for the ad SDK's request callback.
package a.a.a.a;

public interface g {

    void onSuccess(Object response);

    void onError(Object error, String message);
}
