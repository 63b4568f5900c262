/*
 * Requests subscription plans and parses them into PlanInfo entries, each carrying four duration
 * prices, then publishes the list through OperatorCache.planList before signalling SUCCESS with
 * "Load". request stores the caller's callback and queues a PostRequest. Its listeners restore
 * that callback and forward either to onResponse, which hands the body to handleResponse, or to
 * onErrorResponse. Entries come from two fixed arrays inside records: first all "Plan" entries,
 * then all "Add-On Pack" entries, each labelled with its array's name. onErrorResponse maps HTTP
 * status codes to messages and records errors with the latest request's URL and parameters. The
 * object from getInstance shares callback, plans, lastPlan and lastRequest among its requests.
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
import model.PlanInfo;
import network.PostRequest;
import network.RequestQueueProvider;
import session.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlanRequester implements Response.Listener, Response.ErrorListener {

    public static final String logTag = "d";
    public static SessionManager helper;
    public RequestQueue requestQueue;
    public Context context;
    public ResponseListener callback;
    /**
     * Refers to the entry most recently appended while parsing; after a full parse it is the final
     * Add-On Pack entry, or the final Plan entry if there are no add-ons.
     */
    public PlanInfo lastPlan;
    /**
     * Replaced by a fresh list on every response, so a list already handed to OperatorCache is not
     * altered by later parses.
     */
    public List<PlanInfo> plans;
    public String lastRequest = "blank";



    public PlanRequester(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(this.context).getRequestQueue();
    }

    public static PlanRequester instance;

    /**
     * Creates the instance and the session helper on the first call only; later calls ignore their
     * context argument and return the first object.
     */
    public static PlanRequester getInstance(Context context) {
        if (instance == null) {
            instance = new PlanRequester(context);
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
            // Without a response or body, as on a timeout, the callback receives the VolleyError's
            // own text.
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
                        // A code with no dedicated message, for example 401, becomes "401 - "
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
            // An exception raised while building the error report is itself sent to the callback
            // as ERROR with its text.
            callback.onResult("ERROR", e.toString());
        }
        // Recorded after both the normal path and the catch, together with the latest request's
        // URL and parameters.
        CrashReporter.getInstance().recordException(new Exception(lastRequest + " " + volleyError.toString()));
    }

    public void handleResponse(String responseStr) {
        try {
            // Reset for every response; the ELSE path leaves it empty and does not change
            // OperatorCache.
            plans = new ArrayList<PlanInfo>();
            if (responseStr.equals("null") || responseStr.equals("") || responseStr.equals("[]")) {
                callback.onResult("ELSE", "No Record Found!");
            } else {

                // The body must be a JSON object; anything else, such as a non-empty top-level
                // array, throws and is reported as ERROR.
                JSONObject jsonObject = new JSONObject(responseStr);

                String response = "";
                String status = "";
                String desc = "";
                String plan_name = "";
                String last_update = "";
                // Prices stay as strings, and "0" is the value used for any duration the server
                // omits.
                String price1Month = "0";
                String price3Months = "0";
                String price6Months = "0";
                String price1Year = "0";

                if (jsonObject.has("records")) {
                    response = jsonObject.getString("records");
                }
                if (jsonObject.has("status")) {
                    status = jsonObject.getString("status");
                }


                // Any other status skips parsing, but the empty list is still published and
                // SUCCESS reported.
                if (status.equals("1")) {
                    // When status is "1", records is required and must be an object; if it is
                    // missing or not an object, an exception sends the callback ERROR.
                    JSONObject records = new JSONObject(jsonObject.getString("records"));

                    // A missing "Plan" array is simply skipped, and parsing goes on to "Add-On
                    // Pack".
                    if (records.has("Plan")) {
                        JSONArray jsArray = new JSONArray(records.getString("Plan"));
                        for (int i = 0; i < jsArray.length(); i++) {
                            jsonObject = jsArray.getJSONObject(i);
                            if (jsonObject.has("rs")) {
                                // rs must be an object, or a string holding one, keyed by duration
                                // labels; any other value throws and aborts the whole parse.
                                JSONObject jsonObjectRs = new JSONObject(jsonObject.getString("rs"));
                                // For example, rs {"1 MONTHS":"150","1 YEAR":"1500"} gives prices
                                // "150", "0", "0" and "1500".
                                if (jsonObjectRs.has("1 MONTHS")) {
                                    price1Month = jsonObjectRs.getString("1 MONTHS");
                                } else {
                                    price1Month = "0";
                                }

                                if (jsonObjectRs.has("3 MONTHS")) {
                                    price3Months = jsonObjectRs.getString("3 MONTHS");
                                } else {
                                    price3Months = "0";
                                }

                                if (jsonObjectRs.has("6 MONTHS")) {
                                    price6Months = jsonObjectRs.getString("6 MONTHS");
                                } else {
                                    price6Months = "0";
                                }

                                if (jsonObjectRs.has("1 YEAR")) {
                                    price1Year = jsonObjectRs.getString("1 YEAR");
                                } else {
                                    price1Year = "0";
                                }
                            } else {
                                // Without rs all four prices become "0"; they are reset explicitly
                                // because the variables persist from one element to the next.
                                price1Month = "0";
                                price3Months = "0";
                                price6Months = "0";
                                price1Year = "0";
                            }
                            // desc, plan_name and last_update are also reset to empty when absent,
                            // so no value leaks from the previous element.
                            if (jsonObject.has("desc")) {
                                desc = jsonObject.getString("desc");
                            } else {
                                desc = "";
                            }
                            if (jsonObject.has("plan_name")) {
                                plan_name = jsonObject.getString("plan_name");
                            } else {
                                plan_name = "";
                            }
                            if (jsonObject.has("last_update")) {
                                last_update = jsonObject.getString("last_update");
                            } else {
                                last_update = "";
                            }
                            // The final argument records which array the entry came from, here
                            // "Plan".
                            lastPlan = new PlanInfo(price1Month, price3Months, price6Months, price1Year, desc, plan_name, last_update, "Plan");
                            plans.add(lastPlan);
                        }
                    }

                    // Add-on entries are parsed by the same rules and appended after every Plan
                    // entry.
                    if (records.has("Add-On Pack")) {
                        JSONArray jsArray = new JSONArray(records.getString("Add-On Pack"));
                        for (int i = 0; i < jsArray.length(); i++) {
                            jsonObject = jsArray.getJSONObject(i);
                            if (jsonObject.has("rs")) {
                                JSONObject jsonObjectRs = new JSONObject(jsonObject.getString("rs"));
                                if (jsonObjectRs.has("1 MONTHS")) {
                                    price1Month = jsonObjectRs.getString("1 MONTHS");
                                } else {
                                    price1Month = "0";
                                }

                                if (jsonObjectRs.has("3 MONTHS")) {
                                    price3Months = jsonObjectRs.getString("3 MONTHS");
                                } else {
                                    price3Months = "0";
                                }

                                if (jsonObjectRs.has("6 MONTHS")) {
                                    price6Months = jsonObjectRs.getString("6 MONTHS");
                                } else {
                                    price6Months = "0";
                                }

                                if (jsonObjectRs.has("1 YEAR")) {
                                    price1Year = jsonObjectRs.getString("1 YEAR");
                                } else {
                                    price1Year = "0";
                                }
                            } else {
                                price1Month = "0";
                                price3Months = "0";
                                price6Months = "0";
                                price1Year = "0";
                            }
                            if (jsonObject.has("desc")) {
                                desc = jsonObject.getString("desc");
                            } else {
                                desc = "";
                            }
                            if (jsonObject.has("plan_name")) {
                                plan_name = jsonObject.getString("plan_name");
                            } else {
                                plan_name = "";
                            }
                            if (jsonObject.has("last_update")) {
                                last_update = jsonObject.getString("last_update");
                            } else {
                                last_update = "";
                            }

                            // Same construction as for plans, but labelled "Add-On Pack".
                            lastPlan = new PlanInfo(price1Month, price3Months, price6Months, price1Year, desc, plan_name, last_update, "Add-On Pack");
                            plans.add(lastPlan);
                        }
                    }
                }

                // Published only after both arrays are read, so a failure midway leaves the
                // previously cached list in place.
                OperatorCache.planList = plans;

                callback.onResult("SUCCESS", "Load");
            }
        } catch (Exception e) {
            // A parse failure reaches the caller as ERROR, and the crash report carries the
            // request and the raw body.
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

        // Each request restores its own callback before its response is handled, so a later
        // request does not take over an earlier one's result.
        this.callback = callback;

        Response.Listener listener = new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                PlanRequester.this.callback = callback;
                PlanRequester.this.onResponse(o);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error path restores the callback the same way, so a failure reaches the
                // caller of this request.
                PlanRequester.this.callback = callback;
                PlanRequester.this.onErrorResponse(volleyError);
            }
        };
        PostRequest jsonObjReq = new PostRequest(url, params, listener, errorListener);
        if (AppConstants.DEBUG) {
            Log.e(logTag, url.toString() + params.toString());
        }
        // lastRequest is included in the exception recorded as a crash report on failure. The retry
        // policy below allows one retry, whose timeout grows from 300000 to 600000 ms with
        // multiplier 1.
        lastRequest = url.toString() + params.toString();
        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(300000,
                1, 1f));
        requestQueue.add(jsonObjReq);
    }

}
