// Stand-in for the ad SDK's Volley answer adapter: passes a response or error on to its g.
package a.a.a.a;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class c0 implements Response.Listener<String>, Response.ErrorListener {

    private final g callback;

    public c0(g callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        callback.onSuccess(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String message = error.networkResponse != null && error.networkResponse.data != null
                ? new String(error.networkResponse.data) : String.valueOf(error.getMessage());
        callback.onError(error, message);
    }
}
