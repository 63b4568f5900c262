/*
 * Requests an operator's offer records, parses them into PackInfo entries and publishes those
 * entries through OperatorCache.packList before signalling SUCCESS with "Load". request stores the
 * caller's callback and queues a PostRequest whose listeners restore that callback and then
 * forward to onResponse, which hands the body string to handleResponse, or to onErrorResponse.
 * Errors are mapped from HTTP status codes to fixed messages and recorded with the latest
 * request's URL and parameters. The object returned by getInstance shares callback, lastRequest,
 * packs and lastPack among the requests made through it.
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferRequester implements Response.Listener, Response.ErrorListener {

    public static final String logTag = "f";
    public static SessionManager helper;
    public RequestQueue requestQueue;
    public Context context;
    public ResponseListener callback;
    /**
     * Points to the entry most recently added during parsing; after a full parse it is the last
     * record.
     */
    public PackInfo lastPack;
    /**
     * Replaced by a new list on every response, so a list already published to OperatorCache is
     * not changed by later parses.
     */
    public List<PackInfo> packs;
    public String lastRequest = "blank";



    public OfferRequester(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(this.context).getRequestQueue();
    }

    public static OfferRequester instance;

    public static OfferRequester getInstance(Context context) {
        if (instance == null) {
            instance = new OfferRequester(context);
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
            // generic unknown-error message.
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
                        // A code such as 401 produces "401 - " followed by the unknown-error
                        // message.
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
        // Recorded after both the normal path and the catch, together with the latest request's
        // URL and parameters.
        CrashReporter.getInstance().recordException(new Exception(lastRequest + " " + volleyError.toString()));
    }

    public void handleResponse(String responseStr) {
        try {
            // Reset for every response; on the ELSE path it stays empty, and OperatorCache keeps
            // its previous list.
            packs = new ArrayList<PackInfo>();
            if (responseStr.equals("null") || responseStr.equals("") || responseStr.equals("[]")) {
                callback.onResult("ELSE", "No Record Found!");
            } else {

                JSONObject jsonObject = new JSONObject(responseStr);

                String status = "";
                String response = "";
                String desc = "";
                String rs = "";
                String tel = "";
                String operator = "";
                String validity = "";
                String last_update = "";

                // tel and operator are read once from the top level and reused in every entry's
                // label; each defaults to empty when absent.
                if (jsonObject.has("tel")) {
                    tel = jsonObject.getString("tel");
                } else {
                    tel = "";
                }

                if (jsonObject.has("operator")) {
                    operator = jsonObject.getString("operator");
                } else {
                    operator = "";
                }

                if (jsonObject.has("records")) {
                    response = jsonObject.getString("records");
                }
                if (jsonObject.has("status")) {
                    status = jsonObject.getString("status");
                }


                // Only status "1" with a records key fills the list; any other case still
                // publishes an empty list and reports SUCCESS.
                if (status.equals("1")) {
                    if(jsonObject.has("records")){
                        // records is fetched as a string and parsed again, so it works whether the
                        // server sends an array or a string holding one.
                        JSONArray jsArray = new JSONArray(jsonObject.getString("records"));
                        for (int i = 0; i < jsArray.length(); i++) {
                            jsonObject = jsArray.getJSONObject(i);
                            // rs is required: getString throws when it is missing, which sends the
                            // whole parse to the catch and leaves OperatorCache untouched.
                            rs = jsonObject.getString("rs");
                            if (jsonObject.has("desc")) {
                                desc = jsonObject.getString("desc");
                            } else {
                                desc = "";
                            }

                            // validity and last_update are never filled here and stay empty; for
                            // operator X and number 123 the label is "X ( 123 ) ".
                            lastPack = new PackInfo(rs, desc, validity, last_update, operator+" ( "+tel+" ) ");
                            packs.add(lastPack);
                        }
                    }
                }
                // Published only after the loop finishes, so a failure midway never exposes a
                // partial list.
                OperatorCache.packList = packs;
                callback.onResult("SUCCESS", "Load");
            }
        } catch (Exception e) {
            // A parse failure reaches the caller as ERROR, and the crash report carries the
            // request together with the raw body.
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
                OfferRequester.this.callback = callback;
                OfferRequester.this.onResponse(o);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                OfferRequester.this.callback = callback;
                OfferRequester.this.onErrorResponse(volleyError);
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
