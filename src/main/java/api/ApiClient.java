/*
 * Builds JSON POST calls on one shared OkHttpClient, so every request shares its connection pool
 * and settings. post only creates the Call, and nothing is sent until the caller runs it with
 * enqueue or execute.
 */
package api;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Posts JSON bodies with OkHttp; the caller enqueues the call and reads the reply. */
public class ApiClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static ApiClient instance;
    private final OkHttpClient client = new OkHttpClient();

    private ApiClient() {
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public Call post(String url, String json) {
        return client.newCall(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build());
    }
}
