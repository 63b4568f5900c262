/*
 * Sends money-transfer requests and, on each successful reply, first stores whatever parts the
 * reply carries, then reports its statuscode and message. keep writes the sender, service and DMR
 * balance through a new SessionManager, and the field, beneficiary, transaction and bank lists
 * into FieldConfigStore's static fields. Most subclasses add only a send method and reuse this
 * handling. One instance is kept per process.
 */
package network;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.BankEntry;
import com.valvolor.model.Beneficiary;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import listener.ResponseListener;
import model.FieldConfig;
import session.SessionManager;
import store.FieldConfigStore;
import z4.TransactionItem;

/**
 * Looks a money-transfer sender up by mobile, and is the base of the other money-transfer
 * clients: a reply keeps what it carries (the sender, the DMR wallet, the provider, and the lists
 * of form fields, beneficiaries, transactions and banks) and tells the caller its statuscode
 * (TXN, IRN, RNF, ...) and message.
 */
public class RequestClient extends ApiClient {
    private static RequestClient instance;

    protected RequestClient(Context context) {
        super(context);
    }

    /**
     * Lazily creates the one shared client; the Context given on the first call is the one it
     * keeps, and later calls' Contexts are ignored.
     */
    public static synchronized RequestClient getInstance(Context context) {
        if (instance == null) {
            instance = new RequestClient(context);
        }
        return instance;
    }

    @Override
    public void post(ResponseListener listener, String url, Map params) {
        super.post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        // keep runs before reply so that the listener, once told the statuscode, can already read
        // the stored sender and lists.
        keep(reply);
        // statuscode is required, so a reply without it throws JSONException, while a missing
        // message becomes the empty string from optString.
        reply(reply.getString("statuscode"), reply.optString("message"));
    }

    /**
     * Each key is stored only when present, so a reply without banks, say, leaves the earlier bank
     * list in FieldConfigStore as it was.
     */
    protected void keep(JSONObject reply) throws JSONException {
        SessionManager session = new SessionManager(context);
        if (reply.has("remitter")) {
            session.setRemitter(reply.getJSONObject("remitter"));
        }
        if (reply.has("service")) {
            session.setDmrService(reply.getJSONObject("service").toString());
        }
        if (reply.has("dmrbalance")) {
            session.setDmrBalance(reply.getString("dmrbalance"));
        }
        if (reply.has("fields")) {
            FieldConfigStore.fields = list(reply, "fields", FieldConfig[].class);
        }
        if (reply.has("beneficiaries")) {
            FieldConfigStore.items = list(reply, "beneficiaries", Beneficiary[].class);
        }
        if (reply.has("transactions")) {
            FieldConfigStore.transactions = list(reply, "transactions", TransactionItem[].class);
        }
        if (reply.has("banks")) {
            FieldConfigStore.bankEntries = list(reply, "banks", BankEntry[].class);
        }
    }

    private static <T> List<T> list(JSONObject reply, String key, Class<T[]> type) throws JSONException {
        // Gson parses the array's JSON text into an array of the given element type; copying it
        // into an ArrayList gives a list that can grow, unlike Arrays.asList's fixed-size view.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(reply.getJSONArray(key).toString(), type)));
    }
}
