// Stand-in for the ad SDK's raw fetch of a rich-media body (OkHttp, answered through k).
package a.a.a.a;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class i {

    private static final OkHttpClient client = new OkHttpClient();
    private final String tag;

    public i(String tag) {
        this.tag = tag;
    }

    public void send(String method, String url, k callback) {
        q.withTag(tag).log(url);
        Request request;
        try {
            request = new Request.Builder().url(url).method(method, null).build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(null, new IOException(e));
            return;
        }
        client.newCall(request).enqueue(callback);
    }
}
