/*
 * Sends POST requests through a Volley queue and reports each outcome to a ResponseListener as a
 * status tag plus a text. request stores the caller's callback and queues a PostRequest. That
 * request's listeners put the callback back before passing control to onResponse or
 * onErrorResponse. handleResponse passes any non-empty body on unchanged as SUCCESS, and
 * onErrorResponse maps HTTP codes to fixed messages and records errors together with the latest
 * request's URL and parameters. getInstance hands out one shared object, so callback and
 * lastRequest are state common to every request made through it.
 */
package app.plan;

import android.content.Context;
import android.util.Log;

import crash.CrashReporter;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import config.AppConstants;
import listener.ResponseListener;
import network.PostRequest;
import network.RequestQueueProvider;
import session.SessionManager;

import java.util.Map;

public class BillApi implements Response.Listener, Response.ErrorListener {

    public static final String logTag = "a";
    public static SessionManager helper;
    public RequestQueue requestQueue;
    public Context context;
    public ResponseListener callback;
    /**
     * Holds "blank" until request first runs; after that it holds the URL followed by the
     * parameters' string form, and that text is attached to crash reports.
     */
    public String lastRequest = "blank";

    public BillApi(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(this.context).getRequestQueue();
    }

    public static BillApi instance;

    /**
     * Builds the instance and the session helper on the first call only; later calls ignore their
     * context argument and return the object bound to the first context.
     */
    public static BillApi getInstance(Context context) {
        if (instance == null) {
            instance = new BillApi(context);
            helper = new SessionManager(context);
        }
        return instance;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        try {

            NetworkResponse networkResponse = volleyError.networkResponse;
            // If the error has no network response or no body, as with a timeout or a lost
            // connection, the callback is given the generic error message.
            if (networkResponse != null && networkResponse.data != null) {
                // Only 404, 500, 503 and 504 get dedicated messages; any other code, for example
                // 403, yields "403 - " followed by the unknown-error message.
                switch (networkResponse.statusCode) {
                    case 404:
                        callback.onResult("ERROR", AppConstants.NOT_FOUND_MESSAGE);
                        break;
                    case 500:
                        callback.onResult("ERROR", AppConstants.SERVER_ERROR_MESSAGE);
                        break;

                    case 503:
                        callback.onResult("ERROR", AppConstants.SERVICE_UNAVAILABLE_MESSAGE);
                        break;

                    case 504:
                        callback.onResult("ERROR", AppConstants.GATEWAY_TIMEOUT_MESSAGE);
                        break;

                    default:
                        callback.onResult("ERROR", networkResponse.statusCode + " - " + AppConstants.UNKNOWN_ERROR_MESSAGE);
                        break;
                }

                if (AppConstants.DEBUG)
                    Log.e(logTag, "onErrorResponse  :: " + volleyError.getMessage());

            } else {
                callback.onResult("ERROR", AppConstants.UNKNOWN_ERROR_MESSAGE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An exception raised while building the report is itself delivered to the callback as
            // ERROR with its text.
            callback.onResult("ERROR", e.toString());
        }
        // Runs after both the normal path and the catch, so the error is recorded with the URL and
        // parameters of the latest request sent through this instance.
        CrashReporter.getInstance().recordException(new Exception(lastRequest + " " + volleyError.toString()));
    }

    public void handleResponse(String responseStr) {
        try {
            // The three literal bodies "null", empty and "[]" count as no data and are reported as
            // ELSE; a null string throws here and ends in the catch as ERROR.
            if (responseStr.equals("null") || responseStr.equals("") || responseStr.equals("[]")) {
                callback.onResult("ELSE", "No Record Found!");
            } else {
                // Any other body, including an error payload the server returns with a success
                // code, is passed to the caller unparsed.
                callback.onResult("SUCCESS", responseStr);
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            CrashReporter.getInstance().recordException(new Exception(lastRequest + " " + responseStr));
            if (AppConstants.DEBUG)
                Log.e(logTag, e.toString());
        }
        if (AppConstants.DEBUG)
            Log.e(logTag, "Response  :: " + responseStr);
    }

    public void request(final ResponseListener callback, String url,
                        final Map params) {

        // Each request restores its own callback before its response or error is handled.
        this.callback = callback;

        Response.Listener listener = new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                // Reassigning the shared field is needed because a later call to request
                // overwrites it, and this response must reach the caller that asked for it.
                BillApi.this.callback = callback;
                BillApi.this.onResponse(o);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                BillApi.this.callback = callback;
                BillApi.this.onErrorResponse(volleyError);
            }
        };
        PostRequest jsonObjReq = new PostRequest(url, params, listener, errorListener);
        if (AppConstants.DEBUG) {
            Log.e(logTag, url.toString() + params.toString());
        }
        // Set before queueing so that any error report made after this point includes this
        // request's URL and parameters.
        lastRequest = url.toString() + params.toString();
        // A 300000 ms timeout with one retry; with multiplier 1 the retry's timeout grows to
        // 600000 ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(300000,
                1, 1));

        // Adding request to request queue
        requestQueue.add(jsonObjReq);
    }
}
