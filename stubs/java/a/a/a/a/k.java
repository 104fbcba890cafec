// Stand-in for the ad SDK's raw-body answer adapter: hands the response body stream (or the failure) to its g.
package a.a.a.a;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class k implements Callback {

    private final g callback;

    public k(g callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onError(e, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful() && response.body() != null) {
            callback.onSuccess(response.body().byteStream());
        } else {
            callback.onError(response, response.message());
            response.close();
        }
    }
}
