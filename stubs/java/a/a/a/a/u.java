// Stand-in for the ad SDK's rich-media (MRAID) event listener that AdRenderer implements.
package a.a.a.a;

import android.view.View;

public interface u {

    void close();

    void onFailedToLoad();

    void onLoaded(View view);

    void onLeavingApplication();

    void open(String url);

    void expand(String url);
}
