// Stand-in for the ad SDK's rich-media (MRAID) bridge: plain, it only adds the close button and keeps state.
package a.a.a.a;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class t {

    private final u listener;
    private final Context context;

    public t(u listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void addCloseButton(WebView webView, boolean show, a0 position) {
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (!show || parent == null) {
            return;
        }
        ImageButton close = new ImageButton(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.close();
            }
        });
        int size = o.getSizeInPx(context, 27);
        parent.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public void handleEndpoint(String url) {
        q.withTag("t").log(url);
    }

    public void initialize(WebView webView) {
    }

    public void setMRAIDIsVisible(boolean visible) {
    }

    public void fireMRAIDEvent(String event, String value) {
        q.withTag("t").log(event + " " + value);
    }
}
