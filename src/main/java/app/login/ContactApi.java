/*
 * A singleton that fetches the company's contact details. onSuccess copies six fields of the reply
 * into the SessionManager created with the sender. It then replies "SET" with the company name, so
 * listeners can read the session straight away.
 */
package app.login;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;
import session.SessionManager;

/** Asks for the company's contact details and keeps them in the session; replies "SET". */
public class ContactApi extends ApiClient {
    private static ContactApi instance;
    private final SessionManager session;

    private ContactApi(Context context) {
        super(context);
        session = new SessionManager(context);
    }

    public static synchronized ContactApi getInstance(Context context) {
        if (instance == null) {
            instance = new ContactApi(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        // optString gives "" for a missing field, so an absent value clears the stored one instead
        // of keeping the old value.
        session.setCompanyName(reply.optString("companyname"));
        session.setContactPerson(reply.optString("contactperson"));
        session.setCompanyAddress(reply.optString("address"));
        session.setCompanyEmail(reply.optString("email"));
        session.setCompanyMobile(reply.optString("mobile"));
        session.setCompanyPhone(reply.optString("phone"));
        reply("SET", reply.optString("companyname"));
    }
}
