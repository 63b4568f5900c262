/*
 * Base for the Volley form-POST clients: a subclass calls post, Volley calls back onResponse or
 * onErrorResponse, and every path ends in reply, which hands a code and message to the listener
 * held in callback. Subclasses are singletons, so callback and lastRequest are shared by all
 * callers of one client. Subclasses parse SUCCESS bodies in onSuccess and may override reply to
 * reshape codes, as BillPayRequest does.
 */
package network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import config.AppConstants;
import crash.CrashReporter;
import listener.ResponseListener;

/**
 * What the API clients share: one form POST at a time through the app's queue, and the reply
 * turned into a (code, message) for the caller. A "SUCCESS" reply is the client's to parse; a
 * reply with another status is passed on as that status and its message; an empty body is
 * "ELSE", and anything unreadable or a failed request is "ERROR".
 */
public abstract class ApiClient implements Response.Listener, Response.ErrorListener {
    public final Context context;
    public final RequestQueue requestQueue;
    public ResponseListener callback;
    public String lastRequest = "blank";

    protected ApiClient(Context context) {
        // The application context is kept so that a singleton never holds on to an activity.
        this.context = context.getApplicationContext();
        requestQueue = RequestQueueProvider.getInstance(this.context).getRequestQueue();
    }

    /** Reads a "SUCCESS" reply into the session or the caches and tells the caller. */
    protected abstract void onSuccess(JSONObject reply) throws JSONException;

    protected void post(ResponseListener callback, String url, Map params) {
        // Each request's reply or error goes to its own caller.
        this.callback = callback;
        lastRequest = url;
        if (AppConstants.DEBUG) {
            Log.e(getClass().getSimpleName(), url);
        }
        PostRequest request = new PostRequest(url, params, response -> {
            // Each lambda captured its own call's listener; resetting the field just before
            // dispatch stops a later post from another screen from redirecting this reply.
            this.callback = callback;
            onResponse(response);
        }, error -> {
            this.callback = callback;
            onErrorResponse(error);
        });
        // Five-minute timeout, no retries and no backoff, so a slow server is waited on once and
        // the same POST is never sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0));
        requestQueue.add(request);
    }

    protected void reply(String code, String message) {
        if (callback != null) {
            callback.onResult(code, message);
        }
    }

    @Override
    public void onResponse(Object response) {
        String body = (String) response;
        try {
            // The literal texts "null", "" and "[]" all count as no data.
            if (body.equals("null") || body.equals("") || body.equals("[]")) {
                reply("ELSE", "No Record Found!");
                return;
            }
            JSONObject reply = new JSONObject(body);
            String status = reply.optString("status");
            if (status.equals("SUCCESS")) {
                onSuccess(reply);
            } else {
                // {"status":"FAILED","message":"Low balance"} gives ("FAILED", "Low balance");
                // with no status the code is ERROR, and with no message the whole body becomes the
                // message.
                reply(status.isEmpty() ? "ERROR" : status, reply.optString("message", body));
            }
        } catch (Exception e) {
            // Catches bad JSON and anything onSuccess throws, and reports it together with the
            // last URL.
            CrashReporter.getInstance().recordException(new Exception(lastRequest + " " + e));
            reply("ERROR", e.toString());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With no network response, the request never got an HTTP status, as with a timeout or no
        // connection.
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse == null) {
            reply("ERROR", AppConstants.UNKNOWN_ERROR_MESSAGE);
        } else if (networkResponse.statusCode == 404) {
            reply("ERROR", AppConstants.NOT_FOUND_MESSAGE);
        } else if (networkResponse.statusCode == 500) {
            reply("ERROR", AppConstants.SERVER_ERROR_MESSAGE);
        } else if (networkResponse.statusCode == 503) {
            reply("ERROR", AppConstants.SERVICE_UNAVAILABLE_MESSAGE);
        } else if (networkResponse.statusCode == 504) {
            reply("ERROR", AppConstants.GATEWAY_TIMEOUT_MESSAGE);
        } else {
            reply("ERROR", networkResponse.statusCode + " - " + AppConstants.UNKNOWN_ERROR_MESSAGE);
        }
        CrashReporter.getInstance().recordException(new Exception(lastRequest + " " + error));
    }
}
