// Stand-in for the ad SDK's rich-media HTML helpers (plain: the body is passed through).
package a.a.a.a;

public class v {

    public static String getAndReplaceMraidScript(String html) {
        return html;
    }

    public static String validateHTMLStructure(String html) {
        return html;
    }
}
