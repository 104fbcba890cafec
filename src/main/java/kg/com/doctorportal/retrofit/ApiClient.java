package kg.com.doctorportal.retrofit;

import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds a new client on every call, so it always uses the host stored at login. Before any
 * login the stored host is "", and the local_ip resource is used instead.
 */
public class ApiClient {

    public static Retrofit getClient() {
        String host = PrefManager.getIP();
        if (host.equals("")) {
            host = PrefManager.context.getString(R.string.local_ip);
        }
        return new Retrofit.Builder()
                .baseUrl("http://" + host + "/")
                .client(new OkHttpClient())
                .addConverterFactory(JacksonConverterFactory.create())
                .build();
    }
}
