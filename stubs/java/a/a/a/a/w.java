// Stand-in for the ad SDK's HTTP sender: hands the request to Volley, which answers through c0 on the main thread.
package a.a.a.a;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class w {

    private static w instance;
    private RequestQueue queue;

    public static synchronized w getInstance() {
        if (instance == null) {
            instance = new w();
        }
        return instance;
    }

    /** jsonBody goes out as a JSON object body, params as form fields; method is a Volley Request.Method. */
    public synchronized void send(Context context, String tag, String url, final Map<String, String> jsonBody,
                                  final Map<String, String> params, c0 callback, int method, int retries) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        StringRequest request = new StringRequest(method, url, callback, callback) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                if (jsonBody != null) {
                    return new JSONObject(jsonBody).toString().getBytes(StandardCharsets.UTF_8);
                }
                return super.getBody();
            }

            @Override
            public String getBodyContentType() {
                return jsonBody != null ? "application/json; charset=utf-8" : super.getBodyContentType();
            }
        };
        request.setTag(tag);
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, retries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
