/*
 * Keeps the session and the app's settings as keyed values in one private SharedPreferences file:
 * most setters write one key through the set helpers, and most getters read the same key with a
 * fallback, so a setter and its reader must agree on both the key text and the stored type.
 * Several keys hold JSON text (the notices, the cached settings and profile replies, the KYC
 * record, one transfer-provider description per provider type), which getters parse with org.json
 * or Gson into text or beans, falling back to empty ones. Static helpers serve callers that have
 * no instance: they scan the AppCache lists, or read the file through the latest instance's store
 * or the application object. Dialog building and checks of the network and location providers sit
 * beside the stored values.
 */
package session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.google.gson.Gson;
import com.valvolor.model.KycVerification;
import com.valvolor.model.ProfileBean;
import com.valvolor.model.settings.Setting;

import org.json.JSONArray;
import org.json.JSONException;
import com.valvolor.model.ServiceConfig;
import com.valvolor.network.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cache.AppCache;
import com.valvolor.model.ProviderTypes;
import config.AppConstants;
import dialog.DialogBuilder;
import dialog.DialogType;

import com.valvolor.model.ProfileBean;
import com.valvolor.model.PaymentMode;
import com.valvolor.model.UserListBean;
import com.valvolor.R;

/**
 * The signed-in session and the app's settings, kept in one SharedPreferences file, with the
 * dialog and connectivity helpers the screens reach through it.
 */
public class SessionManager {
    /**
     * The one file name used by the constructor and by the static getPreference; renaming it would
     * leave both reading a new, empty file and orphan every stored value.
     */
    private static final String PREFS = "valvolor_session";

    /**
     * Only some keys have constants; the rest are written as string literals, which must be
     * spelled the same in the setter and the getter of each pair.
     */
    private static final String KEY_COMPANY_NAME = "company_name";
    private static final String KEY_CONTACT_PERSON = "contact_person";
    private static final String KEY_COMPANY_ADDRESS = "company_address";
    private static final String KEY_COMPANY_EMAIL = "company_email";
    private static final String KEY_COMPANY_MOBILE = "company_mobile";
    private static final String KEY_COMPANY_PHONE = "company_phone";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_REFERRAL_TITLE = "referral_title";
    private static final String KEY_REFERRAL_STEPS = "referral_steps";
    private static final String KEY_REFERRAL_NOTES = "referral_notes";
    private static final String KEY_REFERRAL_CODE = "referral_code";
    private static final String KEY_REFERRAL_MESSAGE = "referral_message";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_SHOW_ON_LOGIN = "show_on_login";
    private static final String KEY_LAST_SPEECH = "last_speech";
    private static final String KEY_FCM_TOKEN = "fcm_token";
    private static final String KEY_LOCATION = "location";

    /** Whether the device has a working network connection. */
    public static final Connectivity network = new Connectivity();

    /**
     * The application context, taken from whatever context the caller passes, so the manager does
     * not keep hold of the screen that created it.
     */
    private final Context context;
    private final SharedPreferences prefs;

    /** The store of the last session made, for the static reads. */
    private static SharedPreferences store;

    /**
     * Any number of instances may exist; all open the same file by name, so a value written
     * through one instance is read by the others.
     */
    public SessionManager(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The static reads in getPreferenceValue use this; each construction overwrites it, and
        // before the first construction it is null.
        store = prefs;
    }

    public static class Connectivity {
        public boolean isConnected(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo gives null when there is no default network, so both a missing
            // manager and a missing network yield false.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }

    /**
     * The fallback is used only when the key is absent; a stored empty string comes back as "",
     * and a key that holds another type makes SharedPreferences throw ClassCastException.
     */
    private String get(String key, String fallback) {
        return prefs.getString(key, fallback);
    }

    /**
     * apply updates the in-memory values at once, so a getter called right after sees the new
     * value, and the disk write follows in the background; each call is its own edit.
     */
    private void set(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The overload decides the stored type, and the reader must match it: a key written here must
     * be read with getBoolean, and one written by the int overload with getInt.
     */
    private void set(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private void set(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** Shows a dialog of the given type (a progress spinner, in practice) and hands it back. */
    public DialogBuilder showDialog(Context context, DialogType type, int color, boolean cancelable) {
        // Builds the dialog from the caller's context rather than the stored application context
        // and returns the shown builder, so the caller keeps it in order to close the dialog
        // later.
        return DialogBuilder.create(context).setType(type).setColor(color).setCancelable(cancelable).show();
    }

    /** Shows a titled message with an OK button. */
    public void showDialog(Context context, DialogType type, String title, String message) {
        // Always cancelable, and nothing is returned, so the caller cannot close this dialog
        // itself.
        DialogBuilder.create(context).setType(type).setTitle(title).setMessage(message).setCancelable(true).show();
    }

    public String getCompanyName() {
        return get(KEY_COMPANY_NAME, "");
    }

    public void setCompanyName(String value) {
        set(KEY_COMPANY_NAME, value);
    }

    public String getContactPerson() {
        return get(KEY_CONTACT_PERSON, "");
    }

    public void setContactPerson(String value) {
        set(KEY_CONTACT_PERSON, value);
    }

    public String getCompanyAddress() {
        return get(KEY_COMPANY_ADDRESS, "");
    }

    public void setCompanyAddress(String value) {
        set(KEY_COMPANY_ADDRESS, value);
    }

    public String getCompanyEmail() {
        return get(KEY_COMPANY_EMAIL, "");
    }

    public void setCompanyEmail(String value) {
        set(KEY_COMPANY_EMAIL, value);
    }

    /**
     * Also read by getCustomerCareNumber, so the merchant QR screens show whatever is stored here.
     */
    public String getCompanyMobile() {
        return get(KEY_COMPANY_MOBILE, "");
    }

    public void setCompanyMobile(String value) {
        set(KEY_COMPANY_MOBILE, value);
    }

    public String getCompanyPhone() {
        return get(KEY_COMPANY_PHONE, "");
    }

    public void setCompanyPhone(String value) {
        set(KEY_COMPANY_PHONE, value);
    }

    /** The user's mobile number, which is also the name the user logs in with. */
    public String getMobile() {
        // The literal key "mobile" is shared with setMobile and, through getLoginUserName, with
        // the repeated logins.
        return get("mobile", "");
    }

    public void setMobile(String value) {
        set("mobile", value);
    }

    public String getUserId() {
        return get(KEY_USER_ID, "");
    }

    public void setUserId(String value) {
        set(KEY_USER_ID, value);
    }

    /** This device's id, as the server knows it (the Android id). */
    public String getDeviceId() {
        // Read from the system settings on each call; nothing is stored in the session file.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getReferralTitle() {
        return get(KEY_REFERRAL_TITLE, "");
    }

    public void setReferralTitle(String value) {
        set(KEY_REFERRAL_TITLE, value);
    }

    public String getReferralSteps() {
        // Defaults to "[]" so that a caller can parse the result as a JSON array before anything
        // has been stored.
        return get(KEY_REFERRAL_STEPS, "[]");
    }

    public void setReferralSteps(String value) {
        set(KEY_REFERRAL_STEPS, value);
    }

    public String getReferralNotes() {
        return get(KEY_REFERRAL_NOTES, "");
    }

    public void setReferralNotes(String value) {
        set(KEY_REFERRAL_NOTES, value);
    }

    public String getReferralCode() {
        return get(KEY_REFERRAL_CODE, "");
    }

    public void setReferralCode(String value) {
        set(KEY_REFERRAL_CODE, value);
    }

    public String getReferralMessage() {
        return get(KEY_REFERRAL_MESSAGE, "");
    }

    public void setReferralMessage(String value) {
        set(KEY_REFERRAL_MESSAGE, value);
    }

    /** The language of spoken alerts, a BCP-47 tag. */
    public String getLanguage() {
        return get(KEY_LANGUAGE, AppConstants.languageEnglish);
    }

    /** "true" when alerts may play sound and speak. */
    public String getSoundEnabled() {
        // Kept as text, not as a boolean, so callers compare it with "true"; an unset value counts
        // as enabled.
        return get(KEY_SOUND, "true");
    }

    // The settings screens: spoken alerts (VoiceNotificationSet), the PIN (PinEnableDisActivity,
    // PinActivity), the settings screen (AppSettingActivity).

    public void setSoundEnabled(String value) {
        set(KEY_SOUND, value);
    }

    public void setLanguage(String value) {
        set(KEY_LANGUAGE, value);
    }

    /** Whether the user's PIN is on (app setting "enablepin"): PIN login, and the PIN before payments. */
    public boolean isPinEnabled() {
        // Written by setPinEnabled under the same literal key; isAuthEnabled reads it through this
        // method.
        return prefs.getBoolean("enablepin", false);
    }

    public void setPinEnabled(boolean value) {
        set("enablepin", value);
    }

    /** Whether the user is locked out (the user list's flag "islockedout"): the PIN lock then does not open. */
    public boolean isAppLocked() {
        // False until something writes the key as a boolean.
        return prefs.getBoolean("islockedout", false);
    }

    /** The login reply's "logview": the settings screen may show the log viewer. */
    public boolean isDeveloperModeEnabled() {
        return prefs.getBoolean("logview", false);
    }

    /** The login reply's "enablevoicenotification": the settings screen offers spoken alerts. */
    public boolean isVoiceNotificationAllowed() {
        return prefs.getBoolean("enablevoicenotification", false);
    }

    public void saveShowOnLogin(String value) {
        set(KEY_SHOW_ON_LOGIN, value);
    }

    public void setLastSpeech(String value) {
        set(KEY_LAST_SPEECH, value);
    }

    public void setFcmToken(String value) {
        set(KEY_FCM_TOKEN, value);
    }

    /** The last location fix, as "lat,lng". */
    public void saveLocation(String value) {
        set(KEY_LOCATION, value);
    }

    // The login reply (app.login.LoginResponseHandler): each value is kept under the reply's own
    // field name, so that a getter reads what the matching setter wrote.

    /** The login reply's status: SUCCESS, LOGINOTP or FAILED. */
    public String getStatus() {
        // Written by setStatus; "" before the first login reply has been stored.
        return get("status", "");
    }

    /** The login reply's message. */
    public String getStatusCode() {
        return get("statuscode", "");
    }

    /** The token the server gave at login; requests carry it as the session id. */
    public void setApiToken(String value) {
        set("apiToken", value);
    }

    public String getSessionId() {
        // Reads the token stored by setApiToken; "" when the user has not logged in or the key was
        // cleared.
        return get("apiToken", "");
    }

    /** The signed-in user's role: SDealer, MDealer, Dealer or Vendor. */
    public String getUserType() {
        // Written by setRole under the key "role".
        return get("role", "");
    }

    /** The notices shown on the home screen, a JSON array. */
    public void setNotices(String value) {
        set("notices", value);
    }

    /** The name the app logs in again with (see LoginResponseHandler's "1" requests): the mobile. */
    public String getLoginUserName() {
        // Returns the stored mobile, not the "username" key that setUserName writes and
        // getUserName reads.
        return getMobile();
    }

    public String getDomain() {
        return get("domain", "");
    }

    // Recharge (MobileRechActivity, DthRechActivity, DthConnectionActivity, the plan screen).

    /** The DTH plan-info request under PLAN_BASE_URL, with the session, number and operator placeholders. */
    public String getPlanUrl() {
        // A stored "dthplanurl" replaces the whole default, which is assembled from the
        // AppConstants parameter names and placeholders; callers must replace those placeholders
        // with the session, number and operator before sending.
        return get("dthplanurl", "/dth/plan?" + AppConstants.KEY_SESSION_ID + "=" + AppConstants.PLACEHOLDER_SESSION
                + "&" + AppConstants.KEY_NUMBER + "=" + AppConstants.PLACEHOLDER_NUMBER + "&" + AppConstants.KEY_OPERATOR + "=" + AppConstants.PLACEHOLDER_OPERATOR);
    }

    /** The DTH customer-info request under PLAN_BASE_URL, with the session, number and operator placeholders. */
    public String getBillUrl() {
        // Same shape as getPlanUrl, with "/dth/info" as the default path and "dthinfourl" as the
        // key that overrides it.
        return get("dthinfourl", "/dth/info?" + AppConstants.KEY_SESSION_ID + "=" + AppConstants.PLACEHOLDER_SESSION
                + "&" + AppConstants.KEY_NUMBER + "=" + AppConstants.PLACEHOLDER_NUMBER + "&" + AppConstants.KEY_OPERATOR + "=" + AppConstants.PLACEHOLDER_OPERATOR);
    }

    /** The other (DMR) wallet's balance, from the login reply. */
    public String getOtherBalance() {
        // Defaults to "0.0"; setDmrBalance and setWalletBalance both write this same key.
        return get("dmrbalance", "0.0");
    }

    /** Whether an electricity bill asks for the customer's mobile (login reply "showcustomermobileinelectricity"). */
    public boolean isMobileRequired() {
        // Written by setShowCustomerMobileInElectricity.
        return prefs.getBoolean("showcustomermobileinelectricity", false);
    }

    /** Whether payments use the other wallet when the server sent no wallet choice per service. */
    public boolean useOtherWallet() {
        return prefs.getBoolean("useotherwallet", false);
    }

    /** "true" when the service type asks for the transaction PIN (its entry in the provider types list). */
    public static String getPinRequired(String serviceType) {
        // Every entry is checked with no early exit, so when several entries share the service
        // type the last match wins; "false" is returned as text when none match.
        String required = "false";
        for (ProviderTypes type : AppCache.providerTypes) {
            if (type.getProvidertype().equals(serviceType)) {
                required = type.getPinrequired();
            }
        }
        return required;
    }

    /** The login reply's notices as one line of text (HTML allowed), "" when there are none. */
    public String getNoticeText() {
        // Parses the stored notices freshly on each call; "[]" stands in for the value before it
        // is first stored.
        StringBuilder text = new StringBuilder();
        try {
            JSONArray notices = new JSONArray(get("notices", "[]"));
            for (int i = 0; i < notices.length(); i++) {
                JSONObject notice = notices.optJSONObject(i);
                // An object entry gives its "notice", else its "message", else ""; any other entry
                // gives its text. [{"notice":"A"},{"message":"B"},"C"] yields "A | B | C". The
                // separator goes in only once text exists, so an entry that yields "" adds no
                // separator.
                text.append(text.length() > 0 ? " | " : "").append(notice != null ? notice.optString("notice", notice.optString("message")) : notices.optString(i));
            }
        } catch (JSONException e) {
            // Only the array parse can throw here, so text that is not a JSON array gives ""
            // rather than a partial line.
            return "";
        }
        return text.toString();
    }

    /** The operators of the offer service, a JSON array of operator, code, simple and roffer (app setting). */
    public String getOfferOperators() {
        // "[]" before the setting is stored, so it parses as an empty array.
        return get("offeroperators", "[]");
    }

    public void setOfferOperators(String json) {
        set("offeroperators", json);
    }

    /** The operators of the plan service, a JSON array of operator, code, custinfo and plan (app setting). */
    public String getPlanOperators() {
        return get("planoperators", "[]");
    }

    public void setPlanOperators(String json) {
        set("planoperators", json);
    }

    /** The R-offer request under REQUEST_URL_PREFIX, with the session, number and operator placeholders. */
    public String getOfferUrlTemplate() {
        // Uses different placeholder constants from getPlanUrl (USER_KEY_PLACEHOLDER,
        // PHONE_PLACEHOLDER, OPERATOR_PLACEHOLDER), so callers must replace these particular ones;
        // a stored "offerurl" replaces the whole default.
        return get("offerurl", "/plans/roffer?" + AppConstants.KEY_SESSION_ID + "=" + AppConstants.USER_KEY_PLACEHOLDER
                + "&" + AppConstants.KEY_NUMBER + "=" + AppConstants.PHONE_PLACEHOLDER + "&" + AppConstants.KEY_OPERATOR + "=" + AppConstants.OPERATOR_PLACEHOLDER);
    }

    /** The plan list request under REQUEST_URL_PREFIX, with the session and operator placeholders. */
    public String getPlanUrlTemplate() {
        // Like getOfferUrlTemplate but without the number; "planurl" overrides it.
        return get("planurl", "/plans?" + AppConstants.KEY_SESSION_ID + "=" + AppConstants.USER_KEY_PLACEHOLDER
                + "&" + AppConstants.KEY_OPERATOR + "=" + AppConstants.OPERATOR_PLACEHOLDER);
    }

    public void setStatusCode(String value) {
        set("statuscode", value);
    }

    public void setStatus(String value) {
        set("status", value);
    }

    /**
     * Read back by getUserName, which is separate from the mobile that getLoginUserName returns.
     */
    public void setUserName(String value) {
        set("username", value);
    }

    public void setAllowCreateMember(boolean value) {
        set("allowcreatemember", value);
    }

    /**
     * Read by isTransferEnabled.
     */
    public void setAllowAddBalance(boolean value) {
        set("allowaddbalance", value);
    }

    /**
     * Read by isDebitEnabled.
     */
    public void setAllowReverseBalance(boolean value) {
        set("allowreversebalance", value);
    }

    /**
     * Read by canViewPaymentRequests.
     */
    public void setAllowRequestPayment(boolean value) {
        set("allowrequestpayment", value);
    }

    public void setValidateAadharAndPan(boolean value) {
        set("validateaadharandpan", value);
    }

    /**
     * Read by canCreateMDealer; the three setters below it feed canCreateVendor, canCreateDealer
     * and canCreateSDealer.
     */
    public void setAllowCreateMDealer(boolean value) {
        set("allowcreatemdealer", value);
    }

    public void setAllowCreateVendor(boolean value) {
        set("allowcreatevendor", value);
    }

    public void setAllowCreateDealer(boolean value) {
        set("allowcreatedealer", value);
    }

    public void setAllowCreateSDealer(boolean value) {
        set("allowcreatesdealer", value);
    }

    public void setAllowCreateFranchise(boolean value) {
        set("allowcreatefranchise", value);
    }

    public void setPgAmtBox(String value) {
        set("pgamtbox", value);
    }

    /**
     * Read by getBalance, which gives "0.0" until this is first called.
     */
    public void setBalance(String value) {
        set("balance", value);
    }

    /**
     * Same key as setWalletBalance, and read by getOtherBalance.
     */
    public void setDmrBalance(String value) {
        set("dmrbalance", value);
    }

    public void setMinBalance(String value) {
        set("minbalance", value);
    }

    public void setMinBalanceDmr(String value) {
        set("minbalancedmr", value);
    }

    public void setBusWalletBalance(String value) {
        set("buswalletbalance", value);
    }

    public void setLastLogin(String value) {
        set("lastlogin", value);
    }

    public void setLastActivity(String value) {
        set("lastactivity", value);
    }

    /**
     * Read by isMobileRechargeEnabled.
     */
    public void setEnableMobile(boolean value) {
        set("enablemobile", value);
    }

    /**
     * Read by isMenu102Enabled.
     */
    public void setEnableDth(boolean value) {
        set("enabledth", value);
    }

    public void setEnableDataCard(boolean value) {
        set("enabledatacard", value);
    }

    public void setEnablePostpaid(boolean value) {
        set("enablepostpaid", value);
    }

    public void setEnableElectricity(boolean value) {
        set("enableelectricity", value);
    }

    public void setEnableGas(boolean value) {
        set("enablegas", value);
    }

    public void setEnableInsurance(boolean value) {
        set("enableinsurance", value);
    }

    public void setEnableMoneyTransferImps(boolean value) {
        set("enablemoneytransferimps", value);
    }

    public void setEnableDthConnection(boolean value) {
        set("enabledthconnection", value);
    }

    public void setEnableBusBooking(boolean value) {
        set("enablebusbooking", value);
    }

    /**
     * Read by isBbpsEnabled.
     */
    public void setEnableUtilities(boolean value) {
        set("enableutilities", value);
    }

    public void setEnableMicroAtm(boolean value) {
        set("enablemicroatm", value);
    }

    public void setEnableAeps(boolean value) {
        set("enableaeps", value);
    }

    public void setEnableAadhaarPay(boolean value) {
        set("enableaadhaarpay", value);
    }

    public void setEnableHotel(boolean value) {
        set("enablehotel", value);
    }

    public void setEnableFlight(boolean value) {
        set("enableflight", value);
    }

    public void setEnableLandline(boolean value) {
        set("enablelandline", value);
    }

    public void setEnableWaterBill(boolean value) {
        set("enablewaterbill", value);
    }

    public void setEnablePanCardApplication(boolean value) {
        set("enablepancardapplication", value);
    }

    public void setEnableJioPhoneBooking(boolean value) {
        set("enablejiophonebooking", value);
    }

    public void setEnableBroadband(boolean value) {
        set("enablebroadband", value);
    }

    public void setEnableTrain(boolean value) {
        set("enabletrain", value);
    }

    public void setEnableTrafficChallan(boolean value) {
        set("enabletrafficchallan", value);
    }

    public void setEnableFastag(boolean value) {
        set("enablefastag", value);
    }

    public void setEnableWalletRecharge(boolean value) {
        set("enablewalletrecharge", value);
    }

    public void setEnableGiftingSolutions(boolean value) {
        set("enablegiftingsolutions", value);
    }

    public void setEnableDmrNepal(boolean value) {
        set("enabledmrnepal", value);
    }

    /**
     * With setLastName, feeds getFullName and getAgentName.
     */
    public void setFirstName(String value) {
        set("firstname", value);
    }

    public void setMiddleName(String value) {
        set("middlename", value);
    }

    public void setLastName(String value) {
        set("lastname", value);
    }

    /**
     * Read by getMerchantName for the QR screens.
     */
    public void setOutletName(String value) {
        set("outletname", value);
    }

    public void setDob(String value) {
        set("dob", value);
    }

    public void setPincode(String value) {
        set("pincode", value);
    }

    public void setTaluk(String value) {
        set("taluk", value);
    }

    public void setDistrict(String value) {
        set("district", value);
    }

    public void setCity(String value) {
        set("city", value);
    }

    public void setState(String value) {
        set("state", value);
    }

    /**
     * Read by getUserType.
     */
    public void setRole(String value) {
        set("role", value);
    }

    /**
     * Read by canViewUserPaymentRequests.
     */
    public void setAllowUpdatePaymentRequests(boolean value) {
        set("allowupdatepaymentrequests", value);
    }

    public void setLastRechargeProviderName(String value) {
        set("lastrecharge_providername", value);
    }

    /**
     * Kept under "lastrecharge_mn", which getLastNumber reads.
     */
    public void setLastRechargeMobileNumber(String value) {
        set("lastrecharge_mn", value);
    }

    public void setLastRechargeAmount(String value) {
        set("lastrecharge_amt", value);
    }

    public void setLastRechargeTimestamp(String value) {
        set("lastrecharge_timestamp", value);
    }

    public void setLastRechargeStatus(String value) {
        set("lastrecharge_status", value);
    }

    /**
     * Read by hasProfileImage; setBackgroundImagePath below feeds getProfileImageName.
     */
    public void setShowBackground(boolean value) {
        set("showbackground", value);
    }

    public void setBackgroundImagePath(String value) {
        set("backgroundimagepath", value);
    }

    public void setEnableClareImps(boolean value) {
        set("enableclareimps", value);
    }

    /**
     * Read by isDmrEnabled, which decides whether a second wallet is shown.
     */
    public void setSeparateDmrBalance(boolean value) {
        set("separatedmrbalance", value);
    }

    public void setSeparatePostpaidBalance(boolean value) {
        set("separatepostpaidbalance", value);
    }

    public void setSeparateElectricityBalance(boolean value) {
        set("separateelectricitybalance", value);
    }

    public void setSeparateGasBalance(boolean value) {
        set("separategasbalance", value);
    }

    public void setSeparateInsuranceBalance(boolean value) {
        set("separateinsurancebalance", value);
    }

    public void setSeparateBusBookingBalance(boolean value) {
        set("separatebusbookingbalance", value);
    }

    public void setSeparateHotelBookingBalance(boolean value) {
        set("separatehotelbookingbalance", value);
    }

    public void setSeparateEcommerceBalance(boolean value) {
        set("separateecommercebalance", value);
    }

    public void setSeparateUtilitiesBalance(boolean value) {
        set("separateutilitiesbalance", value);
    }

    public void setSeparateAntivirusBalance(boolean value) {
        set("separateantivirusbalance", value);
    }

    public void setSeparateDthConBalance(boolean value) {
        set("separatedthconbalance", value);
    }

    public void setSeparateBroadbandBalance(boolean value) {
        set("separatebroadbandbalance", value);
    }

    public void setSeparateWaterBillBalance(boolean value) {
        set("separatewaterbillbalance", value);
    }

    public void setSeparateLandlineBalance(boolean value) {
        set("separatelandlinebalance", value);
    }

    /**
     * Read by getIconPath.
     */
    public void setIconPath(String value) {
        set("iconpath", value);
    }

    public void setEnableEkoImps(boolean value) {
        set("enableekoimps", value);
    }

    /**
     * Read by isMobileRequired.
     */
    public void setShowCustomerMobileInElectricity(boolean value) {
        set("showcustomermobileinelectricity", value);
    }

    /**
     * Stored as text, unlike the boolean member flags around it, so it must be read with
     * getString.
     */
    public void setEnableMembers(String value) {
        set("enablemembers", value);
    }

    public void setEnableSDealer(boolean value) {
        set("enablesdealer", value);
    }

    public void setEnableMDealer(boolean value) {
        set("enablemdealer", value);
    }

    public void setEnableDealer(boolean value) {
        set("enabledealer", value);
    }

    public void setEnableVendor(boolean value) {
        set("enablevendor", value);
    }

    public void setEnableApiMember(boolean value) {
        set("enableapimember", value);
    }

    public void setAadhaarNumber(String value) {
        set("aadhaarnumber", value);
    }

    public void setPanCard(String value) {
        set("pancard", value);
    }

    public void setGstin(String value) {
        set("gstin", value);
    }

    public void setVoterIdNumber(String value) {
        set("voteridnumber", value);
    }

    /**
     * The capitalised key matches getAccountNumber's; SharedPreferences keys are case-sensitive,
     * so "bankaccountnumber" would be a different value.
     */
    public void setBankAccountNumber(String value) {
        set("BankAccountNumber", value);
    }

    /**
     * Read by getIfsc under the same capitalised key.
     */
    public void setIfsCode(String value) {
        set("IFSCODE", value);
    }

    public void setAadhaarFilePath(String value) {
        set("aadhaarfilepath", value);
    }

    public void setPanCardFilePath(String value) {
        set("pancardfilepath", value);
    }

    public void setAadharVerified(boolean value) {
        set("isaadharverified", value);
    }

    public void setPanCardVerified(boolean value) {
        set("ispancardverified", value);
    }

    public void setGstinVerified(boolean value) {
        set("isgstinverified", value);
    }

    /**
     * The downline package setters feed getMDealerPackageId, getDealerPackageId and
     * getVendorPackageId; the member and super-distributor packages have no reader in this class.
     */
    public void setDownlineMasterDistPackage(String value) {
        set("downlinemasterdistpackage", value);
    }

    public void setDownlineDistributorPackage(String value) {
        set("downlinedistributorpackage", value);
    }

    public void setDownlineRetailerPackage(String value) {
        set("downlineretailerpackage", value);
    }

    public void setDownlineMemberPackage(String value) {
        set("downlinememberpackage", value);
    }

    public void setDownlineSuperDistributorPackage(String value) {
        set("downlinesuperdistributorpackage", value);
    }

    public void setEnableTranserveDmr(boolean value) {
        set("enabletranservedmr", value);
    }

    public void setTotalSuccess(String value) {
        set("totalsuccess", value);
    }

    public void setTotalFailed(String value) {
        set("totalfailed", value);
    }

    public void setTotalPending(String value) {
        set("totalpending", value);
    }

    public void setTotalRefund(String value) {
        set("totalrefund", value);
    }

    /**
     * Read by isCreditEnabled.
     */
    public void setEnableCredit(boolean value) {
        set("enablecredit", value);
    }

    public void setEnableInstantPayDmr(boolean value) {
        set("enableinstantpaydmr", value);
    }

    /**
     * Read by both isSecondDmrEnabled and isDmtHistoryEnabled.
     */
    public void setEnableDmr6(boolean value) {
        set("enabledmr6", value);
    }

    public void setEnableSaleTarget(boolean value) {
        set("enablesaletarget", value);
    }

    public void setSaleTarget(String value) {
        set("saletarget", value);
    }

    public void setTotalSales(String value) {
        set("totalsales", value);
    }

    public void setRemainingTarget(String value) {
        set("remainingtarget", value);
    }

    public void setEnableBillingTarget(boolean value) {
        set("enablebillingtarget", value);
    }

    public void setEnableBtIncentive(boolean value) {
        set("enablebtincentive", value);
    }

    public void setBillingTarget(String value) {
        set("billingtarget", value);
    }

    public void setTotalBilling(String value) {
        set("totalbilling", value);
    }

    public void setRemainingBillingTarget(String value) {
        set("remainingbillingtarget", value);
    }

    /**
     * Read by isKycPromptEnabled.
     */
    public void setEnableKyc(boolean value) {
        set("enablekyc", value);
    }

    /**
     * Read by getKycStatus; isKycDone compares exactly with "APPROVED", so "approved" does not
     * count.
     */
    public void setKycStatus(String value) {
        set("kycstatus", value);
    }

    public void setKycRemark(String value) {
        set("kycremark", value);
    }

    /**
     * JSON text that getKycVerification parses with Gson.
     */
    public void setKyc(String value) {
        set("kyc", value);
    }

    public void setUtiUserName(String value) {
        set("utiusername", value);
    }

    public void setUtiPassword(String value) {
        set("utipassword", value);
    }

    public void setIpayOutletId(String value) {
        set("ipayoutletid", value);
    }

    public void setEnableBulkImps(boolean value) {
        set("enablebulkimps", value);
    }

    public void setEnableQRecharge(boolean value) {
        set("enableqrecharge", value);
    }

    /**
     * Stored as an int, so it must be read with getInt; reading it with get would throw.
     */
    public void setQRechargeCount(int value) {
        set("qrechargecount", value);
    }

    public void setPanCardBookingOpCode(String value) {
        set("pancardbookingopcode", value);
    }

    public void setPanCardBookingAmount(String value) {
        set("pancardbookingamount", value);
    }

    public void setJioPhoneBookingOpCode(String value) {
        set("jiophonebookingopcode", value);
    }

    public void setJioPhoneBookingAmount(String value) {
        set("jiophonebookingamount", value);
    }

    public void setVendorMenuName(String value) {
        set("vendormenuname", value);
    }

    public void setDealerMenuName(String value) {
        set("dealermenuname", value);
    }

    public void setMDealerMenuName(String value) {
        set("mdealermenuname", value);
    }

    public void setSDealerMenuName(String value) {
        set("sdealermenuname", value);
    }

    public void setApiMemberMenuName(String value) {
        set("apimembermenuname", value);
    }

    public void setMemberMenuName(String value) {
        set("membermenuname", value);
    }

    /**
     * Read by getMainWalletName; setDmrWalletName below feeds getDmrWalletName.
     */
    public void setMainWalletName(String value) {
        set("mainwalletname", value);
    }

    public void setDmrWalletName(String value) {
        set("dmrwalletname", value);
    }

    public void setCommWalletName(String value) {
        set("commwalletname", value);
    }

    public void setEnableMoveWalletDmrToMain(boolean value) {
        set("enablemovewalletdmrtomain", value);
    }

    public void setEnableMPlan(boolean value) {
        set("enablemplan", value);
    }

    public void setTaip1(String value) {
        set("taip1", value);
    }

    public void setTaip2(String value) {
        set("taip2", value);
    }

    public void setTaip3(String value) {
        set("taip3", value);
    }

    public void setTaiv1(String value) {
        set("taiv1", value);
    }

    public void setTaiv2(String value) {
        set("taiv2", value);
    }

    public void setTaiv3(String value) {
        set("taiv3", value);
    }

    public void setAtaip1(String value) {
        set("ataip1", value);
    }

    public void setAtaip2(String value) {
        set("ataip2", value);
    }

    public void setAtaip3(String value) {
        set("ataip3", value);
    }

    public void setAtaiv1(String value) {
        set("ataiv1", value);
    }

    public void setAtaiv2(String value) {
        set("ataiv2", value);
    }

    public void setAtaiv3(String value) {
        set("ataiv3", value);
    }

    public void setCreatedByAdmin(boolean value) {
        set("iscreatedbyadmin", value);
    }

    /**
     * The capital "R" makes this a different key from the lowercase "enableremark" and
     * "remarkmandatory" flags.
     */
    public void setRemarks(String value) {
        set("Remarks", value);
    }

    public void setEnableAepsSettlement(boolean value) {
        set("enableaepssettlement", value);
    }

    /**
     * Read by isSettlementEnabled.
     */
    public void setEnableEkoSettlement(boolean value) {
        set("enableekosettlement", value);
    }

    public void setEnablePaysprintSettlement(boolean value) {
        set("enablepaysprintsettlement", value);
    }

    public void setShowQrCode(boolean value) {
        set("showqrcode", value);
    }

    /**
     * Read by isMenu901Enabled.
     */
    public void setEnablePg(boolean value) {
        set("enablepg", value);
    }

    /**
     * With setPgMinAmt, feeds getMaxAmount and getMinAmount, which give "0" while unset.
     */
    public void setPgMaxAmt(String value) {
        set("pgmaxamt", value);
    }

    public void setPgMinAmt(String value) {
        set("pgminamt", value);
    }

    public void setEnablePgMain(boolean value) {
        set("enablepgmain", value);
    }

    /**
     * Read by isOptionsEnabled.
     */
    public void setEnablePgDmr(boolean value) {
        set("enablepgdmr", value);
    }

    public void setPgUpiNativeMinAmt(String value) {
        set("pgupinativeminamt", value);
    }

    public void setPgUpiNativeMaxAmt(String value) {
        set("pgupinativemaxamt", value);
    }

    /**
     * Read by isUpiEnabled.
     */
    public void setEnableUpiNative(boolean value) {
        set("enableupinative", value);
    }

    public void setEnablePgUpiNativeMain(boolean value) {
        set("enablepgupinativemain", value);
    }

    /**
     * Read by isWalletSelectionEnabled.
     */
    public void setEnablePgUpiNativeDmr(boolean value) {
        set("enablepgupinativedmr", value);
    }

    public void setBulkPayToken(String value) {
        set("bulkpaytoken", value);
    }

    /**
     * Read by isScanPayEnabled.
     */
    public void setEnableScanToPay(boolean value) {
        set("enablescantopay", value);
    }

    public void setEnableWalletToWalletTransfer(boolean value) {
        set("enablewallettowallettransfer", value);
    }

    public void setEnableOfferCheck(boolean value) {
        set("enableoffercheck", value);
    }

    public void setEnableEcommerce(boolean value) {
        set("enableecommerce", value);
    }

    public void setEnableSlPrepaid(boolean value) {
        set("enableslprepaid", value);
    }

    public void setEnableSlPostpaid(boolean value) {
        set("enableslpostpaid", value);
    }

    public void setEnableSlUtility(boolean value) {
        set("enableslutility", value);
    }

    public void setEnableSlBanking(boolean value) {
        set("enableslbanking", value);
    }

    public void setEnableCableTv(boolean value) {
        set("enablecabletv", value);
    }

    public void setEnableClubsAndAssociations(boolean value) {
        set("enableclubsandassociations", value);
    }

    public void setEnableCreditCard(boolean value) {
        set("enablecreditcard", value);
    }

    public void setEnableEducationFees(boolean value) {
        set("enableeducationfees", value);
    }

    public void setEnableHealthInsurance(boolean value) {
        set("enablehealthinsurance", value);
    }

    public void setEnableHospital(boolean value) {
        set("enablehospital", value);
    }

    public void setEnableHousingSociety(boolean value) {
        set("enablehousingsociety", value);
    }

    public void setEnableLifeInsurance(boolean value) {
        set("enablelifeinsurance", value);
    }

    public void setEnableLpgGas(boolean value) {
        set("enablelpggas", value);
    }

    public void setEnableMunicipalServices(boolean value) {
        set("enablemunicipalservices", value);
    }

    public void setEnableMunicipalTaxes(boolean value) {
        set("enablemunicipaltaxes", value);
    }

    public void setEnableMutualFund(boolean value) {
        set("enablemutualfund", value);
    }

    public void setEnableSubscriptionFees(boolean value) {
        set("enablesubscriptionfees", value);
    }

    public void setEnableLoan(boolean value) {
        set("enableloan", value);
    }

    /**
     * Read by getBaseUrl; storing "" here makes getBaseUrl return "" instead of its default.
     */
    public void setFilesDomain(String value) {
        set("filesdomain", value);
    }

    public void setFingpayMerchantLoginPin(String value) {
        set("fingpay_merchantLoginPin", value);
    }

    public void setValidateAepsSettlementAmt(boolean value) {
        set("validateaepssettlementamt", value);
    }

    public void setEnableIpayAeps(boolean value) {
        set("enableipayaeps", value);
    }

    public void setEnableFingpayAeps(boolean value) {
        set("enablefingpayaeps", value);
    }

    public void setEnableEzypayAeps(boolean value) {
        set("enableezypayaeps", value);
    }

    public void setEzypayAuthId(String value) {
        set("ezypayauthid", value);
    }

    public void setEzypayMerchantId(String value) {
        set("ezypaymerchantid", value);
    }

    public void setEzypayRetailerId(String value) {
        set("ezypayretailerid", value);
    }

    public void setEzypayMpin(String value) {
        set("ezypaympin", value);
    }

    public void setEnableEzypaySettlement(boolean value) {
        set("enableezypaysettlement", value);
    }

    public void setEnableRazorpayUpiIntent(boolean value) {
        set("enablerazorpayupiintent", value);
    }

    public void setEnableRazorpayPg(boolean value) {
        set("enablerazorpaypg", value);
    }

    /**
     * A comma-separated list that isQrProviderAllowed splits and compares.
     */
    public void setUpiNativeApi(String value) {
        set("upinativeapi", value);
    }

    public void setEnableClareInfotechUpiApis(boolean value) {
        set("enableclareinfotechupiapis", value);
    }

    public void setClareInfotechUpiApis(String value) {
        set("clareinfotechupiapis", value);
    }

    public void setEnablePaytmUpiIntent(boolean value) {
        set("enablepaytmupiintent", value);
    }

    public void setEnableIciciUpiIntent(boolean value) {
        set("enableiciciupiintent", value);
    }

    public void setIpayKycApproved(boolean value) {
        set("isipaykycapproved", value);
    }

    public void setFingpayKycApproved(boolean value) {
        set("isfingpaykycapproved", value);
    }

    public void setEkoKycApproved(boolean value) {
        set("isekokycapproved", value);
    }

    public void setEzypayKycApproved(boolean value) {
        set("isezypaykycapproved", value);
    }

    public void setMahagramKycApproved(boolean value) {
        set("ismahagramkycapproved", value);
    }

    public void setPaysprintKycApproved(boolean value) {
        set("ispaysprintkycapproved", value);
    }

    public void setEnableQrLinking(boolean value) {
        set("enableqrlinking", value);
    }

    /**
     * Read by isVoiceNotificationAllowed.
     */
    public void setEnableVoiceNotification(boolean value) {
        set("enablevoicenotification", value);
    }

    /**
     * Read by isDeveloperModeEnabled.
     */
    public void setLogView(boolean value) {
        set("logview", value);
    }

    public void setEnableCashfreeAutoCollect(boolean value) {
        set("enablecashfreeautocollect", value);
    }

    /**
     * Read by isQrPaymentEnabled.
     */
    public void setEnableMerchantUpiGateway(boolean value) {
        set("enablemerchantupigateway", value);
    }

    public void setPlanApiName(String value) {
        set("planapiname", value);
    }

    public void setPayuMerchantSalt(String value) {
        set("payumerchantsalt", value);
    }

    public void setEmailVerified(boolean value) {
        set("isemailverified", value);
    }

    public void setMobileVerified(boolean value) {
        set("ismobileverified", value);
    }

    public void setEnableQrAutoSettlement(boolean value) {
        set("enableqrautosettlement", value);
    }

    /**
     * Read by isMpinResetRequired.
     */
    public void setCreatePin(boolean value) {
        set("createpin", value);
    }

    public void setEditEmail(boolean value) {
        set("editemail", value);
    }

    public void setIpayDmrKycMandatory(boolean value) {
        set("ipaydmrkycmandatory", value);
    }

    public void setDmr6KycMandatory(boolean value) {
        set("dmr6kycmandatory", value);
    }

    public void setEnablePaysprintAeps(boolean value) {
        set("enablepaysprintaeps", value);
    }

    public void setEnableEkoAeps(boolean value) {
        set("enableekoaeps", value);
    }

    /**
     * Read by both isThirdDmrEnabled and isDmtEnabled.
     */
    public void setEnablePaysprintDmt(boolean value) {
        set("enablepaysprintdmt", value);
    }

    public void setEnablePaysprintMatm(boolean value) {
        set("enablepaysprintmatm", value);
    }

    public void setEnableVpaVerification(boolean value) {
        set("enablevpaverification", value);
    }

    public void setScanToPayOpCode(String value) {
        set("scantopayopcode", value);
    }

    public void setEnableVerifications(boolean value) {
        set("enableverifications", value);
    }

    public void setEnableAadhaarVerify(boolean value) {
        set("enableaadhaarverify", value);
    }

    public void setEnablePanVerify(boolean value) {
        set("enablepanverify", value);
    }

    public void setEnableVoterIdVerify(boolean value) {
        set("enablevoteridverify", value);
    }

    public void setEnableDlVerify(boolean value) {
        set("enabledlverify", value);
    }

    public void setEnablePassportVerify(boolean value) {
        set("enablepassportverify", value);
    }

    public void setEnableRcVerify(boolean value) {
        set("enablercverify", value);
    }

    public void setEnableBankAcVerify(boolean value) {
        set("enablebankacverify", value);
    }

    public void setEnableVpaVerify(boolean value) {
        set("enablevpaverify", value);
    }

    public void setEnableUdyogAadhaarVerify(boolean value) {
        set("enableudyogaadhaarverify", value);
    }

    public void setEnableGstinVerify(boolean value) {
        set("enablegstinverify", value);
    }

    public void setEnableCompanyVerify(boolean value) {
        set("enablecompanyverify", value);
    }

    public void setEnableDinVerify(boolean value) {
        set("enabledinverify", value);
    }

    public void setEnableAadhaarDemographicVerify(boolean value) {
        set("enableaadhaardemographicverify", value);
    }

    public void setEnableCompanySearch(boolean value) {
        set("enablecompanysearch", value);
    }

    public void setEnableAadhaarPanLinkVerify(boolean value) {
        set("enableaadhaarpanlinkverify", value);
    }

    public void setEnableSearchGstinByPan(boolean value) {
        set("enablesearchgstinbypan", value);
    }

    public void setEnableSearchIfsc(boolean value) {
        set("enablesearchifsc", value);
    }

    public void setEnableCardBinVerify(boolean value) {
        set("enablecardbinverify", value);
    }

    public void setEnableAeps2faIpay(boolean value) {
        set("enableaeps2faipay", value);
    }

    public void setEnableAeps2faFingpay(boolean value) {
        set("enableaeps2fafingpay", value);
    }

    public void setEnableAeps2faEko(boolean value) {
        set("enableaeps2faeko", value);
    }

    public void setEnableAeps2faPaysprint(boolean value) {
        set("enableaeps2fapaysprint", value);
    }

    public void setEnableAeps2faClareInfotech(boolean value) {
        set("enableaeps2faclareinfotech", value);
    }

    public void setEnableAeps2faRegPaysprint(boolean value) {
        set("enableaeps2faregpaysprint", value);
    }

    /**
     * Read by isKycPromptForced.
     */
    public void setKycMandatory(boolean value) {
        set("kycmandatory", value);
    }

    public void setEnableKycCharge(boolean value) {
        set("enablekyccharge", value);
    }

    public void setKycCharge(String value) {
        set("kyccharge", value);
    }

    public void setKycChargeMsg(String value) {
        set("kycchargemsg", value);
    }

    public void setDefaultKyc(String value) {
        set("defaultkyc", value);
    }

    public void setEnableKycMobileVerify(boolean value) {
        set("enablekycmobileverify", value);
    }

    public void setEnableKycAadhaarVerify(boolean value) {
        set("enablekycaadhaarverify", value);
    }

    public void setEnableKycEmailVerify(boolean value) {
        set("enablekycemailverify", value);
    }

    public void setEnableKycPanVerify(boolean value) {
        set("enablekycpanverify", value);
    }

    public void setEnableKycGstinVerify(boolean value) {
        set("enablekycgstinverify", value);
    }

    public void setEnableKycBankAcVerify(boolean value) {
        set("enablekycbankacverify", value);
    }

    public void setEnableKycVoterIdVerify(boolean value) {
        set("enablekycvoteridverify", value);
    }

    public void setTermsAccepted(boolean value) {
        set("istermsaccepted", value);
    }

    public void setCertificateUrl(String value) {
        set("certificateurl", value);
    }

    public void setAgreementUrl(String value) {
        set("agreementurl", value);
    }

    public void setEnableEkoGateway(boolean value) {
        set("enableekogateway", value);
    }

    public void setEkoEkycApproved(boolean value) {
        set("ekoekycapproved", value);
    }

    public void setEnableJustClickWhiteLabel(boolean value) {
        set("enablejustlickwhitelabel", value);
    }

    public void setJustClickWlUrl(String value) {
        set("justclickwlurl", value);
    }

    public void setEnableAppLog(boolean value) {
        set("enableapplog", value);
    }

    /**
     * Read by canViewDownlines.
     */
    public void setEnableDownlineTransactions(boolean value) {
        set("enabledownlinetransactions", value);
    }

    public void setEnableSocialMediaIcons(boolean value) {
        set("enablesocialmediaicons", value);
    }

    public void setEnableGooglePlayRecharge(boolean value) {
        set("enablegoogleplayrecharge", value);
    }

    public void setEnablePlans(boolean value) {
        set("enableplans", value);
    }

    /**
     * A boolean under "otpstatus"; the sender's OTP status is kept under "otpstatus_remitter" so
     * that the two types never share one key.
     */
    public void setOtpStatus(boolean value) {
        set("otpstatus", value);
    }

    // The start path: the login screen, the main screen and its home dashboard, the profile.

    public String getEmail() {
        return get("email", "");
    }

    public void setEmail(String value) {
        set("email", value);
    }

    public String getAddress() {
        return get("address", "");
    }

    public void setAddress(String value) {
        set("address", value);
    }

    public boolean isLoggedIn() {
        // The key name comes from AppConstants, so other code using that constant reaches the same
        // flag.
        return prefs.getBoolean(AppConstants.KEY_LOGIN_STATUS, false);
    }

    public void setLoggedIn(boolean value) {
        set(AppConstants.KEY_LOGIN_STATUS, value);
    }

    /** Forgets one stored value. */
    public void clearSessionValue(String key) {
        // Removes a value of any type; afterwards the matching getter returns its fallback.
        prefs.edit().remove(key).apply();
    }

    /** The password the user last logged in with; LoginResponseHandler's "1" requests send it. */
    public String getLoginPassword() {
        return get("login_password", "");
    }

    public void setLoginPassword(String value) {
        set("login_password", value);
    }

    public String getFcmToken() {
        return get(KEY_FCM_TOKEN, "");
    }

    /** The push token, which the server also takes as this device's token. */
    public String getDeviceToken() {
        // The same value as getFcmToken, so setFcmToken changes both.
        return getFcmToken();
    }

    /** The last location fix ("lat,lng"), or "" before the first. */
    public String getLocationInfo() {
        return get(KEY_LOCATION, "");
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either the GPS or the network provider is on; a missing manager counts as off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** The app settings (AppSettingsApiClient), read from this store. */
    public Setting getSettings() {
        // A new Setting is built over the store on every call; nothing is cached here, so each
        // getter below that goes through it builds one afresh.
        return new Setting(prefs);
    }

    /** Phone numbers must have ten digits when the user names are mobile numbers. */
    public boolean isStrictPhoneCheck() {
        return getSettings().isIsusernamemobilenumber();
    }

    /** The number of OTP digits: 8 when the settings say so, else 6. */
    public int getOtpDigits() {
        String length = getSettings().getOtplength();
        // Only the exact text "8" gives 8; "6", "", "10" and anything else give 6.
        return length.equals("8") ? 8 : 6;
    }

    /** Seconds before an OTP may be sent again (30 until the settings say). */
    public int getResendSeconds() {
        int seconds = getSettings().getOtptimeoutsecs();
        // Zero or negative falls back: 0 gives 30, 45 gives 45.
        return seconds > 0 ? seconds : 30;
    }

    public String getSupportContact() {
        return getSettings().getSupportcontact();
    }

    /** Whether the settings name this payment gateway (payumoney, mrobo, mrobo2, icici). */
    public boolean hasGateway(String gateway) {
        // Reads the key named by the argument straight from the store rather than through Setting;
        // any non-empty stored text counts as present.
        return !get(gateway, "").isEmpty();
    }

    public String getPayuName() {
        return getSettings().getPayumoney();
    }

    public String getPayuDesc() {
        return getSettings().getDesc_payumoney();
    }

    public String getMroboName() {
        return getSettings().getMrobo();
    }

    public String getMroboDesc() {
        return getSettings().getDesc_mrobo();
    }

    public String getMrobo2Name() {
        return getSettings().getMrobo2();
    }

    public String getMrobo2Desc() {
        return getSettings().getDesc_mrobo2();
    }

    public String getIciciName() {
        return getSettings().getIcici();
    }

    public String getIciciDesc() {
        return getSettings().getDesc_icici();
    }

    public boolean isAutoUpdateEnabled() {
        return getSettings().isAndroidforceupdate();
    }

    /** The provider settings of the settings reply, which the prefs do not hold. */
    private Setting settingsReply() {
        // Parses the cached settings reply; empty text becomes "{}", which gives a Setting with
        // its field defaults, and malformed text makes Gson throw.
        Setting setting = new Gson().fromJson(getCachedSettings().isEmpty() ? "{}" : getCachedSettings(), Setting.class);
        // Gson returns null for the text "null"; the prefs-backed Setting stands in then, and its
        // provider beans may be null, which the callers below handle.
        return setting == null ? new Setting(prefs) : setting;
    }

    public Setting.IpaydmrBean getIpayConfig() {
        Setting.IpaydmrBean bean = settingsReply().ipaydmr;
        // A missing bean is replaced with an empty one, so callers get an object to read from.
        return bean == null ? new Setting.IpaydmrBean() : bean;
    }

    public Setting.FingpaydmrBean getAepsConfig() {
        Setting.FingpaydmrBean bean = settingsReply().fingpaydmr;
        return bean == null ? new Setting.FingpaydmrBean() : bean;
    }

    public Setting.FingpaydmrBean getSettlementConfig() {
        // The same bean as getAepsConfig.
        return getAepsConfig();
    }

    public String getCachedDashboard() {
        return get("cached_dashboard", "");
    }

    public void setCachedDashboard(String value) {
        set("cached_dashboard", value);
    }

    public String getCachedSettings() {
        return get("cached_settings", "");
    }

    public void setCachedSettings(String value) {
        set("cached_settings", value);
    }

    public String getCachedProfile() {
        return get("cached_profile", "");
    }

    public void setCachedProfile(String value) {
        set("cached_profile", value);
    }

    public String getCachedNotifications() {
        return get("cached_notifications", "");
    }

    public void setCachedNotifications(String value) {
        set("cached_notifications", value);
    }

    public String getCachedLimits() {
        return get("cached_limits", "");
    }

    public void setCachedLimits(String value) {
        set("cached_limits", value);
    }

    public String getCachedWallet() {
        return get("cached_wallet", "");
    }

    /** Keeps the wallet summary; the second value is not kept. */
    public void setCachedWallet(String value, Object unused) {
        set("cached_wallet", value);
    }

    public boolean isFirstLaunch() {
        // The one boolean here whose default is true, so a fresh install counts as a first launch
        // until setFirstLaunch(false).
        return prefs.getBoolean("first_launch", true);
    }

    public void setFirstLaunch(boolean value) {
        set("first_launch", value);
    }

    public String getAutoRefreshFlag() {
        return get("auto_refresh", "false");
    }

    public void setAutoRefreshFlag(String value) {
        set("auto_refresh", value);
    }

    /** The hours of the day (start inclusive, end exclusive) in which the main screen syncs. */
    public int getNotificationStartHour() {
        // The defaults 0 and 24 cover every hour of the day.
        return prefs.getInt("sync_start_hour", 0);
    }

    public int getNotificationEndHour() {
        return prefs.getInt("sync_end_hour", 24);
    }

    public long getNextNotificationTime() {
        return prefs.getLong("next_sync_time", 0);
    }

    public void setNextNotificationTime(long value) {
        // Written with putLong directly because the set helpers have no long overload; read back
        // by getLong above.
        prefs.edit().putLong("next_sync_time", value).apply();
    }

    public String getShowNoticeFlag() {
        // Text, not a boolean; "false" until it is set.
        return get("shownotice", "false");
    }

    public void setShowNoticeFlag(String value) {
        set("shownotice", value);
    }

    public String getNoticeTitle() {
        return get("noticetitle", "");
    }

    public void setNoticeTitle(String value) {
        set("noticetitle", value);
    }

    public String getNoticeHtml() {
        return get("noticehtml", "");
    }

    public void setNoticeHtml(String value) {
        set("noticehtml", value);
    }

    /** The login reply's notices, one after another, for the home screen's running line. */
    public String getNotice() {
        try {
            JSONArray notices = new JSONArray(get("notices", "[]"));
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < notices.length(); i++) {
                // Unlike getNoticeText, the entries are read as text and "  |  " goes before every
                // entry after the first, even an empty one: ["A","B"] gives "A  |  B".
                text.append(i == 0 ? "" : "  |  ").append(notices.getString(i));
            }
            return text.toString();
        } catch (JSONException e) {
            // Text that is not a JSON array, or an entry that cannot be read as text, gives "" for
            // the whole line.
            return "";
        }
    }

    public String getPendingRequests() {
        return get("pendingrequests", "");
    }

    public void setPendingRequests(String value) {
        set("pendingrequests", value);
    }

    public String getBalance() {
        return get("balance", "0.0");
    }

    /**
     * Writes "dmrbalance", the key of setDmrBalance and getOtherBalance, not the main "balance".
     */
    public void setWalletBalance(String value) {
        set("dmrbalance", value);
    }

    /** A value stored under this key, read without an instance (the wallet names "0" and "1"). */
    public static String getPreferenceValue(String key) {
        // Goes through the store of the latest instance, so it gives "" before any SessionManager
        // is built; unlike getPreference, it needs no application object.
        return store == null ? "" : store.getString(key, "");
    }

    public String getUserName() {
        return get("username", "");
    }

    public String getFirstName() {
        return get("firstname", "");
    }

    public String getLastName() {
        return get("lastname", "");
    }

    public String getFullName() {
        // The trim drops the joining space when a part is empty: "Ann" and "" give "Ann", and two
        // empty parts give "".
        return (getFirstName() + " " + getLastName()).trim();
    }

    public String getBirthDate() {
        return get("dob", "");
    }

    /** The splash shows the background image of the login reply when it says so. */
    public boolean hasProfileImage() {
        // Reads the flag written by setShowBackground.
        return prefs.getBoolean("showbackground", false);
    }

    public String getProfileImageName() {
        return get("backgroundimagepath", "");
    }

    public boolean isMobileRechargeEnabled() {
        return prefs.getBoolean("enablemobile", false);
    }

    /**
     * The isMenu… and other flag getters below each read the key that one enable setter above
     * writes, false until then; this one reads "enabledth".
     */
    public boolean isMenu102Enabled() {
        return prefs.getBoolean("enabledth", false);
    }

    public boolean isMenu103Enabled() {
        return prefs.getBoolean("enablepostpaid", false);
    }

    public boolean isMenu104Enabled() {
        return prefs.getBoolean("enableelectricity", false);
    }

    public boolean isMenu105Enabled() {
        return prefs.getBoolean("enablegas", false);
    }

    public boolean isBbpsEnabled() {
        return prefs.getBoolean("enableutilities", false);
    }

    public boolean isMenu201Enabled() {
        return prefs.getBoolean("enablewaterbill", false);
    }

    public boolean isMenu202Enabled() {
        return prefs.getBoolean("enableinsurance", false);
    }

    public boolean isMenu203Enabled() {
        return prefs.getBoolean("enablebroadband", false);
    }

    public boolean isMenu204Enabled() {
        return prefs.getBoolean("enablelandline", false);
    }

    public boolean isMenu205Enabled() {
        return prefs.getBoolean("enablelpggas", false);
    }

    public boolean isMenu206Enabled() {
        return prefs.getBoolean("enablefastag", false);
    }

    public boolean isMenu300Enabled() {
        return prefs.getBoolean("enableloan", false);
    }

    public boolean isMenu301Enabled() {
        return prefs.getBoolean("enablecreditcard", false);
    }

    public boolean isMenu303Enabled() {
        return prefs.getBoolean("enablecabletv", false);
    }

    public boolean isMenu311Enabled() {
        return prefs.getBoolean("enableeducationfees", false);
    }

    public boolean isUpiEnabled() {
        return prefs.getBoolean("enableupinative", false);
    }

    public boolean isMenu901Enabled() {
        return prefs.getBoolean("enablepg", false);
    }

    public boolean isScanPayEnabled() {
        return prefs.getBoolean("enablescantopay", false);
    }

    public boolean isIpayDmrEnabled() {
        return prefs.getBoolean("enableinstantpaydmr", false);
    }

    public boolean isSecondDmrEnabled() {
        return prefs.getBoolean("enabledmr6", false);
    }

    public boolean isThirdDmrEnabled() {
        return prefs.getBoolean("enablepaysprintdmt", false);
    }

    public boolean isIpayAepsEnabled() {
        return prefs.getBoolean("enableipayaeps", false);
    }

    public boolean isIpaySettlementEnabled() {
        return prefs.getBoolean("enableaepssettlement", false);
    }

    public boolean isSettlementEnabled() {
        return prefs.getBoolean("enableekosettlement", false);
    }

    public boolean isKycRequired() {
        return prefs.getBoolean("ipaydmrkycmandatory", false);
    }

    public boolean isKycCompleted() {
        return prefs.getBoolean("isipaykycapproved", false);
    }

    /** Has the home screen show the session again (its balances, after a balance refresh). */
    public void refreshSession(Activity activity) {
        if (AppConstants.homeListener != null) {
            // Does nothing when no home listener is registered; otherwise it passes this session
            // with the "HOME" action and empty text values.
            AppConstants.homeListener.onAction(this, null, "HOME", "", "");
        }
    }

    public boolean canCreateAccount() {
        return prefs.getBoolean("allowcreatemember", false);
    }

    public boolean isCreditEnabled() {
        return prefs.getBoolean("enablecredit", false);
    }

    public boolean canViewUserPaymentRequests() {
        return prefs.getBoolean("allowupdatepaymentrequests", false);
    }

    public boolean canViewDownlines() {
        return prefs.getBoolean("enabledownlinetransactions", false);
    }

    public boolean canViewPaymentRequests() {
        return prefs.getBoolean("allowrequestpayment", false);
    }

    /** The login reply asks the user to set the PIN again. */
    public boolean isMpinResetRequired() {
        return prefs.getBoolean("createpin", false);
    }

    // Money transfer (DMR). The wallet values come from the login reply; the sender's come from
    // the money-transfer replies (network.RequestClient keeps them).

    /** Reads one of the app's settings from the session file. */
    public static String getPreference(String key) {
        // Opens the session file through the application object, so it works without any
        // SessionManager having been built.
        return AppController.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    /** The money-transfer provider picked on the home screen (AppConstants.DMR_TYPE_*). */
    public String getDmrType() {
        // "" until a provider is picked, in which case service() reads the key "dmrservice" with
        // no suffix.
        return get("dmrtype", "");
    }

    public void setDmrType(String value) {
        set("dmrtype", value);
    }

    /** The sender (remitter) the money-transfer screens work for. */
    public String getSenderMobile() {
        return get("sendermobile", "");
    }

    public void setSenderMobile(String value) {
        set("sendermobile", value);
    }

    public String getSenderName() {
        return get("remittername", "");
    }

    public String getRemitterId() {
        return get("remitterid", "");
    }

    /** "1" once the sender's mobile is verified by OTP, else "0". */
    public String getSenderVerified() {
        // "" before any reply has set it, which is neither "1" nor "0".
        return get("verified", "");
    }

    /** "0" while an OTP sent for the sender waits to be entered. */
    public String getSenderOtpStatus() {
        return get("otpstatus_remitter", "");
    }

    /** What the sender may still send this month, in whole rupees. */
    public String getMonthlyLimit() {
        // Stored as text from the reply; "0" until the first remitter reply.
        return get("remaininglimit", "0");
    }

    /** What the sender has sent this month, in whole rupees. */
    public String getCommission() {
        return get("usedlimit", "0");
    }

    /** Keeps the sender's details from a money-transfer reply's "remitter" object. */
    public void setRemitter(JSONObject remitter) {
        // All the values go into one editor and are applied once, so readers see them together.
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : new String[]{"remitterid", "remittername", "verified", "usedlimit", "remaininglimit"}) {
            // Only keys present in the reply are written; an absent key keeps the previous
            // sender's value, and optString stores numbers as their text.
            if (remitter.has(key)) {
                editor.putString(key, remitter.optString(key));
            }
        }
        if (remitter.has("otpstatus")) {
            // Renamed on the way in so that a string never lands on the key that setOtpStatus
            // keeps as a boolean, where the typed reads would throw.
            editor.putString("otpstatus_remitter", remitter.optString("otpstatus"));
        }
        editor.apply();
    }

    /** The charge for verifying a bank account. */
    public void setTotal(String value) {
        set("verifycharge", value);
    }

    public String getConfirmMessage() {
        // With "5" stored by setTotal, the text reads "Verifying the account costs " + CURRENCY +
        // "5. Continue?"; "0" before any charge is kept.
        return "Verifying the account costs " + AppConstants.CURRENCY + get("verifycharge", "0") + ". Continue?";
    }

    /** Keeps the current provider's description (a JSON object). */
    public void setDmrService(String json) {
        set("dmrservice" + getDmrType(), json);
    }

    public ServiceConfig getPrimaryService() {
        // Reads the description kept for that provider type, whatever provider is currently
        // picked.
        return service(AppConstants.DMR_TYPE_IPAY);
    }

    public ServiceConfig getSecondaryService() {
        return service(AppConstants.DMR_TYPE_DMR6);
    }

    /** The current provider, with the amounts a transfer may have. */
    public ServiceConfig getLimits() {
        // Follows getDmrType, so changing the picked provider changes which stored description
        // this reads.
        return service(getDmrType());
    }

    public String getPayMode() {
        return getLimits().getPaymode();
    }

    private ServiceConfig service(String type) {
        // setDmrService writes under the provider type current at that moment, so setDmrType must
        // be called first; for a type "A" the key is "dmrserviceA". A missing key parses "{}" into
        // a ServiceConfig with its defaults.
        return new Gson().fromJson(get("dmrservice" + type, "{}"), ServiceConfig.class);
    }

    // The report screens.

    private boolean flag(String key) {
        // Every flag read through this helper defaults to false when the key is absent.
        return prefs.getBoolean(key, false);
    }

    /** The wallets' names, as the reports' labels show them. */
    public String getMainWalletName() {
        return get("mainwalletname", "");
    }

    public String getDmrWalletName() {
        return get("dmrwalletname", "");
    }

    /** Whether the user has the second (DMR) wallet beside the main one. */
    public boolean isDmrEnabled() {
        return flag("separatedmrbalance");
    }

    public boolean isAepsEnabled() {
        return flag("enableaeps");
    }

    public boolean isMatmEnabled() {
        return flag("enablemicroatm");
    }

    /** The money-transfer services; any of them shows the money-transfer history. */
    public boolean isDmtEnabled() {
        return flag("enablepaysprintdmt");
    }

    public boolean isDmtRemitEnabled() {
        return flag("enableinstantpaydmr");
    }

    public boolean isDmtHistoryEnabled() {
        return flag("enabledmr6");
    }

    /** The app setting "showbalanceinaccountreport": the balance report shows the chosen days too. */
    public boolean isMonthlyReportAllowed() {
        return flag("showbalanceinaccountreport");
    }

    public String getAgentName() {
        return (get("firstname", "") + " " + get("lastname", "")).trim();
    }

    /** Where the server keeps its files (profile photos, operator icons). */
    public String getBaseUrl() {
        // The default is used only while "filesdomain" is absent; it adds a trailing "/" to
        // BASE_URL.
        return get("filesdomain", AppConstants.BASE_URL + "/");
    }

    /** The folder of the operator icons under the files address. */
    public String getIconPath() {
        return get("iconpath", "");
    }

    /** The profile details (the profile reply, as kept in "cached_profile"). */
    public ProfileBean getProfileBean() {
        // "{}" stands in before the profile is cached; the null check covers a stored "null".
        ProfileBean bean = new Gson().fromJson(get("cached_profile", "{}"), ProfileBean.class);
        return bean == null ? new ProfileBean() : bean;
    }

    // Users and wallet: creating accounts below this user, moving balance to them.

    /** The roles this user may create accounts for (login reply "allowcreate..."). */
    public boolean canCreateSDealer() {
        return flag("allowcreatesdealer");
    }

    public boolean canCreateMDealer() {
        return flag("allowcreatemdealer");
    }

    public boolean canCreateDealer() {
        return flag("allowcreatedealer");
    }

    public boolean canCreateVendor() {
        return flag("allowcreatevendor");
    }

    /** The package a new account of that role gets without asking ("" or "null" when none is set). */
    public String getMDealerPackageId() {
        return get("downlinemasterdistpackage", "");
    }

    public String getDealerPackageId() {
        return get("downlinedistributorpackage", "");
    }

    public String getVendorPackageId() {
        return get("downlineretailerpackage", "");
    }

    /** A PAN (ABCDE1234F) or a 12-digit Aadhaar number. */
    public static boolean isValidIdNumber(String value) {
        // matches tests the whole text: "ABCDE1234F" passes, "abcde1234f" and eleven digits fail;
        // null is not accepted.
        return value.matches("[A-Z]{5}[0-9]{4}[A-Z]") || value.matches("[0-9]{12}");
    }

    /** Letters, digits and at least one other character. */
    public static boolean isValidPassword(String value) {
        // Each pattern must find its class somewhere: "abc123!" passes, "abc123" fails for want of
        // another character, and a space counts as one, so "abc 123" passes.
        return value.matches(".*[A-Za-z].*") && value.matches(".*[0-9].*") && value.matches(".*[^A-Za-z0-9].*");
    }

    /** Whether the user may credit users below it (login reply "allowaddbalance"), and debit them back. */
    public boolean isTransferEnabled() {
        return flag("allowaddbalance");
    }

    public boolean isDebitEnabled() {
        return flag("allowreversebalance");
    }

    /** Whether a balance transfer shows a remark, and must have one (app settings; off unless set). */
    public boolean isRemarkEnabled() {
        // False until something writes the key; the same holds for "remarkmandatory".
        return flag("enableremark");
    }

    public boolean isRemarkMandatory() {
        return flag("remarkmandatory");
    }

    /** The code of the payment mode of that name (AppCache.paymentModeList), or null. */
    public static String getPaymentModeCode(Context context, String name) {
        // The first mode whose name matches wins, and null comes back when none does; callers must
        // check for null.
        for (PaymentMode mode : AppCache.paymentModeList) {
            if (mode.getPaymentmode().equals(name)) {
                return mode.getId();
            }
        }
        return null;
    }

    // Scan & pay, accept payment by QR, wallet top-up by UPI.

    /** The number of the last recharge (login reply "mn"); scan & pay does not pay it again. */
    public String getLastNumber() {
        return get("lastrecharge_mn", "");
    }

    /** The name the merchant's QR shows: the outlet's. */
    public String getMerchantName() {
        return get("outletname", "");
    }

    /** The number the merchant's QR gives for help: the company's (contact reply). */
    public String getCustomerCareNumber() {
        return getCompanyMobile();
    }

    /** Whether the user takes payments by QR (merchant UPI gateway). */
    public boolean isQrPaymentEnabled() {
        return flag("enablemerchantupigateway");
    }

    /** Whether this QR provider (iciciqr, razorpayqr, ...) is one of the login reply's "upinativeapi" list. */
    public boolean isQrProviderAllowed(String provider) {
        // The stored list is split on commas and each part trimmed and compared ignoring case:
        // with "a, B" stored, "b" matches. An empty store splits into one empty part, so only an
        // empty provider matches.
        for (String allowed : get("upinativeapi", "").split(",")) {
            if (allowed.trim().equalsIgnoreCase(provider)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a QR payment may go to the DMR wallet, so that the QR screens offer main or dmr. */
    public boolean isOptionsEnabled() {
        return flag("enablepgdmr");
    }

    /** The least and the most an amount QR may ask for. */
    public String getMinAmount() {
        // Text, "0" while unset; callers convert it before comparing amounts.
        return get("pgminamt", "0");
    }

    public String getMaxAmount() {
        return get("pgmaxamt", "0");
    }

    /** Whether a UPI top-up may go to the DMR wallet, so that the top-up screens offer main or dmr. */
    public boolean isWalletSelectionEnabled() {
        return flag("enablepgupinativedmr");
    }

    /** The login name of the user of that name in AppCache.userList, or "" (the downline report's user). */
    public static String findUserCode(Context context, String name) {
        // The first user with that exact name wins; "" when none matches.
        for (UserListBean user : AppCache.userList) {
            if (user.getName().equals(name)) {
                return user.getUsername();
            }
        }
        return "";
    }

    /** The icon of a service type (Prepaid, DTH, ...) in the commission list. */
    public int getProviderIcon(String providerType) {
        // The recharge type must match exactly, while any type that starts with the DTH constant
        // gets the DTH icon; everything else gets the generic one.
        if (providerType.equals(AppConstants.TYPE_RECHARGE)) {
            return R.drawable.ic_service_mobile;
        } else if (providerType.startsWith(AppConstants.TYPE_DTH)) {
            return R.drawable.ic_service_dth;
        }
        return R.drawable.ic_service_other;
    }

    /** Whether approving a payment request asks for the transaction PIN, as a money transfer does. */
    public boolean isAuthEnabled() {
        return isPinEnabled();
    }

    public boolean isAuthConfigured() {
        // Only the exact text "true" counts; an absent key reads as "" and so as false.
        return getPreference(AppConstants.KEY_AUTH_ENABLED).equals("true");
    }

    // The KYC form (KycUpdateActivity) and the money-transfer KYC (KYCIPayActivity): the login
    // reply's fields, its KYC record ("kyc"), and the app settings' document flags.
    public String getMiddleName() {
        return get("middlename", "");
    }

    public String getCity() {
        return get("city", "");
    }

    public String getState() {
        return get("state", "");
    }

    public String getPincode() {
        return get("pincode", "");
    }

    public String getDistrict() {
        return get("district", "");
    }

    /** REQUIRED, SCREENING, APPROVED or REJECTED. */
    public String getKycStatus() {
        return get("kycstatus", "");
    }

    public String getKycRemark() {
        return get("kycremark", "");
    }

    /** The KYC record of the login reply; an empty one before the first. */
    public KycVerification getKycVerification() {
        // "{}" stands in before the record is kept; the null check covers a stored "null".
        KycVerification kyc = new Gson().fromJson(get("kyc", "{}"), KycVerification.class);
        return kyc == null ? new KycVerification() : kyc;
    }

    public String getFatherName() {
        // Goes through getKycVerification, so it parses the stored record again on each call.
        return getKycVerification().getFathername();
    }

    public boolean isKycPromptEnabled() {
        return prefs.getBoolean("enablekyc", false);
    }

    public boolean isKycPromptForced() {
        return prefs.getBoolean("kycmandatory", false);
    }

    public boolean isKycDone() {
        // Exact, case-sensitive match with "APPROVED".
        return getKycStatus().equals("APPROVED");
    }

    /** Documents come from the camera or the gallery (else from one source only). */
    public boolean useDefaultImageSource() {
        // Like the document flags below, this builds a fresh Setting through getSettings on each
        // call.
        return getSettings().isKycfilesshowgallery();
    }

    public boolean isAadhaarFrontRequired() {
        return getSettings().isEnablekycaadhaarcopy();
    }

    public String getAadhaarFrontLabel() {
        return getSettings().getKycaadhaarcopyname();
    }

    /** The second document slot takes the settings' business proof. */
    public boolean isAadhaarBackRequired() {
        // Takes the business-proof setting and label, not an Aadhaar one.
        return getSettings().isEnablekyckycbusinessproof();
    }

    public String getAadhaarBackLabel() {
        return getSettings().getKycbusinessproofname();
    }

    public boolean isProfilePhotoRequired() {
        return getSettings().isEnablekycselfie();
    }

    public boolean isPanPhotoRequired() {
        return getSettings().isEnablekycpancardcopy();
    }

    public boolean isShopPhotoRequired() {
        return getSettings().isEnablekycphotoatshop();
    }

    public boolean isGstPhotoRequired() {
        return getSettings().isEnablekycgstcertificate();
    }

    public boolean isBankPassbookRequired() {
        return getSettings().isEnablebankpassbook();
    }

    public boolean isPassportPhotoRequired() {
        return getSettings().isEnablekycpassportphoto();
    }

    /** The user's id at the money-transfer provider. */
    public String getUuid() {
        // Reads the key written by the outlet-id setter.
        return get("ipayoutletid", "");
    }

    public String getPancard() {
        return get("pancard", "");
    }

    public String getAadhaar() {
        return get("aadhaarnumber", "");
    }

    public String getAccountNumber() {
        // Reads the capitalised key that setBankAccountNumber writes; getIfsc below matches
        // setIfsCode in the same way.
        return get("BankAccountNumber", "");
    }

    public String getIfsc() {
        return get("IFSCODE", "");
    }
}
