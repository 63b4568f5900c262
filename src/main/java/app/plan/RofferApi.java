/*
 * Sends a POST request and passes the raw body to a ResponseListener under the tag "DTH_MOB",
 * leaving parsing to the caller. request saves the caller's callback and queues a PostRequest with
 * no retries. That request's listeners put the callback back and then forward to onResponse or
 * onErrorResponse. onErrorResponse turns HTTP status codes into fixed messages and records errors
 * with the latest request's URL and parameters. getInstance returns one shared object, so callback
 * and lastRequest are common to every request it sends.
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

public class RofferApi implements Response.Listener, Response.ErrorListener {

    public static final String logTag = "c";
    public static SessionManager helper;
    public RequestQueue requestQueue;
    public Context context;
    public ResponseListener callback;
    /**
     * Holds "blank" until request runs, then holds the URL followed by the parameters' string
     * form; crash reports include it.
     */
    public String lastRequest = "blank";



    public RofferApi(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(this.context).getRequestQueue();
    }

    public static RofferApi instance;

    /**
     * Builds the instance and the session helper on the first call only; later calls return that
     * object and ignore their context.
     */
    public static RofferApi getInstance(Context context) {
        if (instance == null) {
            instance = new RofferApi(context);
            helper = new SessionManager(context);
        }
        return instance;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String)o);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        try {

            NetworkResponse networkResponse = volleyError.networkResponse;
            // If the error carries no network response or body, such as a timeout, the callback
            // receives a generic error.
            if (networkResponse != null && networkResponse.data != null) {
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
                        // A code without its own message, for example 403, becomes "403 - "
                        // followed by the unknown-error message.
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
            // An exception raised while building the report is delivered to the callback as ERROR
            // with its text.
            callback.onResult("ERROR", e.toString());
        }
        // Runs after both the normal path and the catch, recording the error with the latest
        // request's URL and parameters.
        CrashReporter.getInstance().recordException(new Exception(lastRequest + " " + volleyError.toString()));
    }

    public void handleResponse(String responseStr) {
        try {
            // The literal bodies "null", empty and "[]" count as no data and give ELSE; a null
            // string throws and ends in the catch as ERROR.
            if (responseStr.equals("null") || responseStr.equals("") || responseStr.equals("[]")) {
                callback.onResult("ELSE", "No Record Found!");
            } else {
                // Any other body reaches the caller unchanged under the "DTH_MOB" tag instead of
                // SUCCESS.
                callback.onResult("DTH_MOB", responseStr);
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

        // Each request's response is delivered to the callback passed with that request.
        this.callback = callback;

        Response.Listener listener = new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                // The field must be restored here because a later call to request replaces it
                // while this one is still pending.
                RofferApi.this.callback = callback;
                RofferApi.this.onResponse(o);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                RofferApi.this.callback = callback;
                RofferApi.this.onErrorResponse(volleyError);
            }
        };

        PostRequest jsonObjReq = new PostRequest(url, params, listener, errorListener);
        if (AppConstants.DEBUG) {
            Log.e(logTag, url.toString() + params.toString());
        }
        lastRequest = url.toString() + params.toString();
        // A single attempt: with zero retries the 300000 ms timeout is never extended.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(300000,
                0, 0));

        // Adding request to request queue
        requestQueue.add(jsonObjReq);
    }

}
