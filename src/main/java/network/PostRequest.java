/*
 * Carries a form POST through Volley: the constructor fixes the method, URL and listeners, and
 * Volley later calls getParams to take the stored map as the form body.
 */
package network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/** A form POST whose reply body is handed on as text. */
public class PostRequest extends StringRequest {
    private final Map<String, String> params;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public PostRequest(String url, Map params, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
