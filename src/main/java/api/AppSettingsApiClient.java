/*
 * Parses the reply's settings object with Gson into a fresh Setting, then copies chosen fields
 * onto the Setting the session returns. It then stores the offer and plan operator arrays as JSON
 * text and the settings object as text, and replies. When the settings object is missing it is
 * read as "{}", so every copied field takes Gson's default for its type and both operator lists
 * become "[]".
 */
package api;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.settings.Setting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;
import session.SessionManager;

/**
 * Asks for the app settings and keeps them: the values the screens read go into the session's
 * Setting, the whole reply into the settings cache (for the provider settings). Replies "SUCCESS".
 */
public class AppSettingsApiClient extends ApiClient {
    private static AppSettingsApiClient instance;
    private final SessionManager session;

    private AppSettingsApiClient(Context context) {
        super(context);
        session = new SessionManager(context);
    }

    public static synchronized AppSettingsApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettingsApiClient(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        JSONObject settings = reply.optJSONObject("settings");
        // Parsing "{}" rather than null keeps received non-null when the reply has no settings;
        // fields absent from the JSON stay at their Java defaults.
        Setting received = new Gson().fromJson(settings == null ? "{}" : settings.toString(), Setting.class);
        // Only the fields set below are changed; every other field of the kept Setting keeps its
        // earlier value.
        Setting kept = session.getSettings();
        kept.setAndroidforceupdate(received.androidforceupdate);
        kept.setIsusernamemobilenumber(received.isusernamemobilenumber);
        // The OTP length is kept as text, so String.valueOf turns 6 into "6".
        kept.setOtplength(String.valueOf(received.otplength));
        kept.setOtptimeoutsecs(received.otptimeoutsecs);
        kept.setEnablepin(received.enablepin);
        kept.setShowbalanceinaccountreport(received.showbalanceinaccountreport);
        kept.setSupportcontact(received.supportcontact);
        kept.setPayumoney(received.payumoney);
        kept.setDesc_payumoney(received.desc_payumoney);
        kept.setMrobo(received.mrobo);
        kept.setDesc_mrobo(received.desc_mrobo);
        kept.setMrobo2(received.mrobo2);
        kept.setDesc_mrobo2(received.desc_mrobo2);
        kept.setIcici(received.icici);
        kept.setDesc_icici(received.desc_icici);
        // the KYC form's documents (KycUpdateActivity)
        kept.setKycfilesshowgallery(received.kycfilesshowgallery);
        kept.setEnablekycaadhaarcopy(received.enablekycaadhaarcopy);
        kept.setKycaadhaarcopyname(received.kycaadhaarcopyname);
        kept.setEnablekyckycbusinessproof(received.enablekyckycbusinessproof);
        kept.setKycbusinessproofname(received.kycbusinessproofname);
        kept.setEnablekycselfie(received.enablekycselfie);
        kept.setEnablekycpancardcopy(received.enablekycpancardcopy);
        kept.setEnablekycphotoatshop(received.enablekycphotoatshop);
        kept.setEnablekycgstcertificate(received.enablekycgstcertificate);
        kept.setEnablebankpassbook(received.enablebankpassbook);
        kept.setEnablekycpassportphoto(received.enablekycpassportphoto);
        // the plan and offer services' operators (the plan screens)
        session.setOfferOperators(array(settings, "offeroperators"));
        session.setPlanOperators(array(settings, "planoperators"));
        // The whole settings object as text, or "{}" when it is missing, so values not copied
        // above can still be read from the cache.
        session.setCachedSettings(settings == null ? "{}" : settings.toString());
        // optString gives "" when the reply has no message.
        reply("SUCCESS", reply.optString("message"));
    }

    /** The settings' JSON array of that name as text, "[]" when there is none. */
    private static String array(JSONObject settings, String name) {
        // For settings {"planoperators":[1]} and the name "planoperators" this returns "[1]"; a
        // name holding something other than an array also gives "[]".
        JSONArray array = settings == null ? null : settings.optJSONArray(name);
        return array == null ? "[]" : array.toString();
    }
}
