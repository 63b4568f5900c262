package session;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import config.AppConstants;
import dialog.DialogBuilder;
import dialog.DialogType;

/**
 * The signed-in session and the app's settings, kept in one SharedPreferences file, with the
 * dialog and connectivity helpers the screens reach through it.
 */
public class SessionManager {
    private static final String PREFS = "valvolor_session";

    private static final String KEY_COMPANY_NAME = "company_name";
    private static final String KEY_CONTACT_PERSON = "contact_person";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_PHONE = "phone";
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

    private final Context context;
    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static class Connectivity {
        public boolean isConnected(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }

    private String get(String key, String fallback) {
        return prefs.getString(key, fallback);
    }

    private void set(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Shows a dialog of the given type (a progress spinner, in practice) and hands it back. */
    public DialogBuilder showDialog(Context context, DialogType type, int color, boolean cancelable) {
        return DialogBuilder.create(context).setType(type).setColor(color).setCancelable(cancelable).show();
    }

    /** Shows a titled message with an OK button. */
    public void showDialog(Context context, DialogType type, String title, String message) {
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

    public String getAddress() {
        return get(KEY_ADDRESS, "");
    }

    public void setAddress(String value) {
        set(KEY_ADDRESS, value);
    }

    public String getEmail() {
        return get(KEY_EMAIL, "");
    }

    public void setEmail(String value) {
        set(KEY_EMAIL, value);
    }

    public String getMobile() {
        return get(KEY_MOBILE, "");
    }

    public void setMobile(String value) {
        set(KEY_MOBILE, value);
    }

    public String getPhone() {
        return get(KEY_PHONE, "");
    }

    public void setPhone(String value) {
        set(KEY_PHONE, value);
    }

    public String getUserId() {
        return get(KEY_USER_ID, "");
    }

    public void setUserId(String value) {
        set(KEY_USER_ID, value);
    }

    /** This device's id, as the server knows it (the Android id). */
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getReferralTitle() {
        return get(KEY_REFERRAL_TITLE, "");
    }

    public void setReferralTitle(String value) {
        set(KEY_REFERRAL_TITLE, value);
    }

    public String getReferralSteps() {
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
        return get(KEY_SOUND, "true");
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
}
