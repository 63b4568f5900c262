/*
 * Sends a POST request and hands the raw body string to a ResponseListener under the tag "DTHH",
 * leaving all parsing to the caller. request records the caller's callback, builds a PostRequest
 * with inline listeners and queues it with no retries. Those listeners restore that callback and
 * then forward to onResponse or onErrorResponse. onErrorResponse turns HTTP status codes into
 * fixed messages and records errors with the latest request's URL and parameters. The object from
 * getInstance is shared, so callback and lastRequest are common to every request it sends.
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

public class PlanApi implements Response.Listener, Response.ErrorListener {

    public static final String logTag = "b";
    public static SessionManager helper;
    public RequestQueue requestQueue;
    public Context context;
    public ResponseListener callback;
    /**
     * Holds "blank" until request runs, then holds the URL followed by the parameters' string
     * form; crash reports include it.
     */
    public String lastRequest = "blank";



    public PlanApi(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(this.context).getRequestQueue();
    }

    public static PlanApi instance;

    /**
     * Builds the instance and the session helper only on the first call; later calls return that
     * object regardless of the context they pass.
     */
    public static PlanApi getInstance(Context context) {
        if (instance == null) {
            instance = new PlanApi(context);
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
            // With no network response or no body, for example on a timeout, an unknown error is
            // reported to the callback.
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
            callback.onResult("ERROR", e.toString());
        }
        // Runs after both the normal path and the catch, so the error is recorded with the latest
        // request's URL and parameters.
        CrashReporter.getInstance().recordException(new Exception(lastRequest + " " + volleyError.toString()));
    }

    public void handleResponse(String responseStr) {
        try {
            // The literal bodies "null", empty and "[]" count as no data and are reported as ELSE;
            // a null string throws and ends in the catch as ERROR.
            if (responseStr.equals("null") || responseStr.equals("") || responseStr.equals("[]")) {
                callback.onResult("ELSE", "No Record Found!");
            } else {
                // Every other body goes to the caller unchanged under the "DTHH" tag instead of
                // SUCCESS.
                callback.onResult("DTHH", responseStr);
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

        PostRequest jsonObjReq = new PostRequest(url, params, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                // Restoring the shared field matters because a later call to request replaces it,
                // and this response belongs to the caller that started it.
                PlanApi.this.callback = callback;
                PlanApi.this.onResponse(o);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                PlanApi.this.callback = callback;
                PlanApi.this.onErrorResponse(volleyError);
            }
        });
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
