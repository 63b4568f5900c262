/*
 * Fetches pack records grouped under named keys, flattens them into PackInfo entries tagged with
 * their group key, and publishes the result through OperatorCache.packList. request stores the
 * caller's callback and queues a PostRequest. Its listeners restore that callback and forward
 * either to onResponse, which passes the body string to handleResponse, or to onErrorResponse. The
 * callback receives SUCCESS with "Load", FAILED, ELSE or ERROR, and network errors are also
 * recorded with the latest request's URL and parameters. getInstance keeps one shared object whose
 * callback, packs, lastPack and lastRequest serve every request made through it.
 */
package app.plan;

import android.content.Context;
import android.util.Log;

import crash.CrashReporter;
import cache.OperatorCache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import config.AppConstants;
import listener.ResponseListener;
import model.PackInfo;
import network.PostRequest;
import network.RequestQueueProvider;
import session.SessionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackLoader implements Response.Listener, Response.ErrorListener {

    public static final String logTag = "e";
    public static SessionManager helper;
    public RequestQueue requestQueue;
    public Context context;
    public ResponseListener callback;
    public PackInfo lastPack;
    public List<PackInfo> packs;
    /**
     * Stays "blank" until request runs, then holds the URL followed by the parameters' string form
     * for crash reports.
     */
    public String lastRequest = "blank";



    public PackLoader(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(this.context).getRequestQueue();
    }

    public static PackLoader instance;

    /**
     * Creates the instance and the session helper on the first call only; later calls ignore their
     * context and return the object bound to the first one.
     */
    public static PackLoader getInstance(Context context) {
        if (instance == null) {
            instance = new PackLoader(context);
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
            // When there is no response or no body, as on a timeout, the callback receives the
            // VolleyError's own text rather than a fixed message.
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
                        // Codes without a dedicated message, for example 401, become "401 - "
                        // followed by the unknown-error message.
                        callback.onResult("ERROR", networkResponse.statusCode + " - " + AppConstants.UNKNOWN_ERROR_MESSAGE);
                        break;
                }

                if (AppConstants.DEBUG)
                    Log.e(logTag, "onErrorResponse  :: " + volleyError.getMessage());

            } else {
                callback.onResult("ERROR", volleyError.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("ERROR", e.toString());
        }
        // Runs after both the normal path and the catch, recording the error with the latest
        // request's URL and parameters.
        CrashReporter.getInstance().recordException(new Exception(lastRequest + " " + volleyError.toString()));
    }

    public void handleResponse(String responseStr) {
        try {
            // Reset for every response; the ELSE path leaves it empty and does not touch
            // OperatorCache.
            packs = new ArrayList<PackInfo>();
            if (responseStr.equals("null") || responseStr.equals("") || responseStr.equals("[]")) {
                callback.onResult("ELSE", "No Record Found!");
            } else {

                JSONObject jsonObject = new JSONObject(responseStr);

                String status = "";
                String response = "";
                String desc = "";
                String rs = "";
                String validity = "";
                String last_update = "";

                if (jsonObject.has("records")) {
                    response = jsonObject.getString("records");
                }
                if (jsonObject.has("status")) {
                    status = jsonObject.getString("status");
                }


                // Any status other than "1", including a missing one, publishes an empty list and
                // reports FAILED with "Data not found!".
                if (status.equals("1")) {
                    // With status "1" the records key is required and must hold an object whose
                    // keys name groups; otherwise an exception sends the callback ERROR.
                    JSONObject records = new JSONObject(jsonObject.getString("records"));

                    Iterator iterator = records.keys();
                    String key = null;
                    while (iterator.hasNext()) {
                        key = (String) iterator.next();
                        // Each group's value is read as a string and parsed as an array, so a
                        // group holding anything other than an array throws and aborts the parse.
                        JSONArray jsArray = new JSONArray(records.getString(key));
                        for (int i = 0; i < jsArray.length(); i++) {
                            jsonObject = jsArray.getJSONObject(i);
                            // rs is required; a missing rs makes getString throw, and the whole
                            // response is then reported as ERROR.
                            rs = jsonObject.getString("rs");
                            if (jsonObject.has("desc")) {
                                desc = jsonObject.getString("desc");
                            } else {
                                desc = "";
                            }
                            // Optional fields are set back to empty when absent, so values from
                            // the previous element do not carry over.
                            if (jsonObject.has("validity")) {
                                validity = jsonObject.getString("validity");
                            } else {
                                validity = "";
                            }
                            if (jsonObject.has("last_update")) {
                                last_update = jsonObject.getString("last_update");
                            } else {
                                last_update = "";
                            }

                            // The group key becomes the last field; for records
                            // {"Data":[{"rs":"10"}]} this builds one entry ("10", "", "", "",
                            // "Data").
                            lastPack = new PackInfo(rs, desc, validity, last_update, key);
                            packs.add(lastPack);
                        }
                    }
                    // Published only after every group is read, so a failure midway leaves the
                    // earlier cached list in place.
                    OperatorCache.packList = packs;
                    callback.onResult("SUCCESS", "Load");
                } else {
                    OperatorCache.packList = packs;
                    callback.onResult("FAILED", "Data not found!");
                }
            }
        } catch (Exception e) {
            // A parse failure reaches the caller as ERROR and is recorded with the request and the
            // raw body.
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

        this.callback = callback;

        Response.Listener listener = new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                PackLoader.this.callback = callback;
                PackLoader.this.onResponse(o);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                PackLoader.this.callback = callback;
                PackLoader.this.onErrorResponse(volleyError);
            }
        };
        PostRequest jsonObjReq = new PostRequest(url, params, listener, errorListener);
        if (AppConstants.DEBUG) {
            Log.e(logTag, url.toString() + params.toString());
        }
        lastRequest = url.toString() + params.toString();
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(300000,
                1, 1));

        // Adding request to request queue
        requestQueue.add(jsonObjReq);
    }

}
