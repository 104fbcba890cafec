// Stand-in for the ad SDK's ad size: a size name such as "320x50_as" with width and height in dp.
package a.a.a.a;

import android.content.Context;

public class f {

    private final String adSize;
    private final int width;
    private final int height;

    public f(String adSize, int width, int height) {
        this.adSize = adSize;
        this.width = width;
        this.height = height;
    }

    public String getAdSize() {
        return adSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInPixels(Context context) {
        return o.getSizeInPx(context, width);
    }

    public int getHeightInPixels(Context context) {
        return o.getSizeInPx(context, height);
    }
}
