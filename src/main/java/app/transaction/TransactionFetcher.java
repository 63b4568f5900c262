/*
 * Posts a request to a given URL through a shared Volley queue and turns the reply into
 * Transaction objects. fetchTransactions stores the caller's ResponseListener and queues the
 * request, whose handlers pass the reply to onResponse and parseResponse, or an error to
 * onErrorResponse. parseResponse puts the resulting list in AppCache.transactionList and reports
 * through onResult: "A101" when records are found, "A102" when statuscode is not SUCCESS, and
 * "ERROR" for failures. One instance is shared through getInstance, so callback and requestInfo
 * are shared state that each new request overwrites.
 */
package app.transaction;

import android.content.Context;
import android.util.Log;

import cache.AppCache;
import config.AppConstants;
import listener.ResponseListener;
import network.PostRequest;
import network.RequestQueueProvider;
import session.SessionManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import crash.CrashReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both Volley listener interfaces so the handlers can be called directly; the wrappers
 * in fetchTransactions call them, rather than the class itself being registered.
 */
public class TransactionFetcher implements Response.Listener, Response.ErrorListener {

    public static final String TAG = "c";

    /**
     * The listener of the request whose reply or error is being handled.
     */
    public ResponseListener callback;
    /**
     * URL and parameters of the most recently queued request, attached to crash reports. With
     * requests in flight together, a report may name a later request than the one that failed.
     */
    public String requestInfo = "blank";
    public RequestQueue requestQueue;
    public Context context;
    /**
     * Replaced by a new list at the start of every parse, so a failed or empty reply still leaves
     * it empty rather than holding older records.
     */
    public List transactions;
    /**
     * Created on the first getInstance call and kept in this static field, together with the
     * context given on that call.
     */
    public static TransactionFetcher instance;
    public static SessionManager helper;

    public TransactionFetcher(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    /**
     * Later calls ignore their context argument and return the existing instance; helper is built
     * only alongside that first instance.
     */
    public static TransactionFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionFetcher(context);
            helper = new SessionManager(context);
        }
        return instance;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers its body as a String; any other type throws
        // ClassCastException here, outside any catch.
        String output = (String) response;
        parseResponse(output);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Each listed code gets its own message; any other is shown with its number, e.g. 502
        // gives "502 - " plus ERROR_UNKNOWN. When the response or its data is null, the listener is
        // given ERROR_UNKNOWN.
        try {
            NetworkResponse response = error.networkResponse;

            if (response != null && response.data != null) {
                switch (response.statusCode) {
                    case 404:
                        callback.onResult("ERROR", AppConstants.ERROR_NOT_FOUND);
                        break;
                    case 500:
                        callback.onResult("ERROR", AppConstants.ERROR_SERVER);
                        break;
                    case 503:
                        callback.onResult("ERROR", AppConstants.ERROR_UNAVAILABLE);
                        break;
                    case 504:
                        callback.onResult("ERROR", AppConstants.ERROR_TIMEOUT);
                        break;
                    default:
                        callback.onResult("ERROR", String.valueOf(response.statusCode) +
                                " - " + AppConstants.ERROR_UNKNOWN);
                        break;

                }

                if (AppConstants.DEBUG)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                callback.onResult("ERROR", AppConstants.ERROR_UNKNOWN);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("ERROR", e.toString());

        }
        // Runs after the listener has been told, reporting the request info together with Volley's
        // error text.
        CrashReporter.getInstance().recordException(new Exception(requestInfo + " " + error.toString()));
    }

    /**
     * Replies of "null", "" or "[]" fall through every check: no callback fires and AppCache is
     * left alone, so a caller waiting on onResult gets nothing. Only a top-level "statuscode"
     * exactly equal to "SUCCESS" counts as success. Its "data" is fetched as text and parsed again
     * as an array, so a missing "data" gives an empty list and "A101".
     */
    public void parseResponse(String response) {

        try {
            transactions = new ArrayList<>();

            if (!response.equals("null")) {
                if (!response.equals("")) {
                    if (!response.equals("[]")) {
                        // Any reply other than those three must be a JSON object; a bare non-empty
                        // array or plain text throws and is reported as "ERROR".
                        JSONObject jsonObject = new JSONObject(response);
                        String statusCode = "";
                        if (jsonObject.has("statuscode")) {
                            statusCode = jsonObject.getString("statuscode");
                        }
                        String statusMessage = "";
                        if (jsonObject.has("status")) {
                            statusMessage = jsonObject.getString("status");
                        }
                        if (statusCode.equals("SUCCESS")) {
                            String data = "[]";
                            if (jsonObject.has("data")) {
                                data = jsonObject.getString("data");
                            }
                            JSONArray jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                Transaction transaction = new Transaction();

                                // getString throws when a key is missing, so one incomplete record
                                // fails the whole parse. Because AppCache is assigned only after
                                // the loop, it then keeps its earlier list. A JSON null value
                                // becomes the text "null", which the adapter checks for.
                                transaction.setUsername(object.getString("username"));
                                transaction.setFirstName(object.getString("FirstName"));
                                transaction.setMiddleName(object.getString("MiddleName"));
                                transaction.setLastName(object.getString("LastName"));
                                transaction.setOutletName(object.getString("outletname"));
                                transaction.setTransactionId(object.getString("id"));
                                transaction.setAmount(object.getString("amt"));
                                transaction.setSettledAmount(object.getString("settledamt"));
                                transaction.setOgStatus(object.getString("ogstatus"));
                                transaction.setStatus(object.getString("status"));
                                transaction.setPgRefNo(object.getString("pgrefno"));
                                transaction.setBank(object.getString("aeps_matm_bank"));
                                transaction.setAadhaarCard(object.getString("aeps_aadhaar_matm_card"));
                                transaction.setType(object.getString("aeps_matm_type"));
                                transaction.setMobile(object.getString("aeps_matm_mobile"));
                                transaction.setIst(object.getString("ist"));
                                transaction.setComment(object.getString("comm"));
                                transaction.setPgMode(object.getString("pgmode"));
                                transaction.setPgName(object.getString("pgname"));
                                transaction.setUserName(object.getString("uname"));
                                transaction.setTimestamp(object.getString("timestamp"));
                                transaction.setDeclineReason(object.getString("declinereason"));
                                transaction.setPrintUrl(object.getString("printurl"));
                                transaction.setPdfUrl(object.getString("pdfurl"));
                                transaction.setUserName(object.getString("uname"));

                                transactions.add(transaction);
                            }

                            AppCache.transactionList = transactions;
                            callback.onResult("A101", "");
                        } else {
                            // Any other statuscode, or none at all, stores an empty list and
                            // reports "A102" with a fixed message rather than the server's status
                            // text.
                            AppCache.transactionList = transactions;
                            callback.onResult("A102", "transaction record not found!");
                        }
                    }
                }
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            // Reported with the raw reply, so the failing input can be seen in the crash record.
            CrashReporter.getInstance().recordException(new Exception(requestInfo + " " + response));
            if (AppConstants.DEBUG)
                Log.e(TAG, e.toString());
        }
        // Logs every reply, parsed or not, when debugging is on.
        if (AppConstants.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    public void fetchTransactions(ResponseListener callback, String url,
                                  Map<String, String> params) {
        // Set before the request is queued, and restored by each request's own handlers, so
        // that its reply or error reports to this listener.
        this.callback = callback;

        // The request's own handlers pass the reply to onResponse and the error to onErrorResponse.
        Response.Listener listener = new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                TransactionFetcher.this.callback = callback;
                TransactionFetcher.this.onResponse(o);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                TransactionFetcher.this.callback = callback;
                TransactionFetcher.this.onErrorResponse(volleyError);
            }
        };
        PostRequest request = new PostRequest(url, params, listener, errorListener);
        if (AppConstants.DEBUG) Log.e(TAG, url.toString() + params.toString());
        this.requestInfo = url.toString() + params.toString();
        // Volley waits 1000*60*5 = 300000 ms on the first try and retries once. It grows the
        // timeout by itself times the multiplier 1.0, so the retry waits 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(1000*60*5,1, 1.0f));
        // Queuing returns at once; the outcome arrives later through the wrappers above.
        requestQueue.add(request);
    }
}
