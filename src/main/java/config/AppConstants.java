package config;

/**
 * The app's constants: server addresses, request keys and values, intent extras, and screen
 * state shared between screens.
 */
public final class AppConstants {
    private AppConstants() {
    }

    public static final boolean DEBUG = false;

    /** The company server; the setting points a run at another address (a test's stand-in). */
    public static final String BASE_URL = System.getProperty("valvolor.base.url", "http://127.0.0.1:8080");
    public static final String WEBSITE_URL = BASE_URL;
    public static final String API_URL = BASE_URL + "/api";

    public static final String CONTACT_URL = API_URL + "/contact";
    public static final String API_LOGIN_HISTORY = API_URL + "/login-history";
    public static final String ACTION_LOAD_NOTIFICATIONS = API_URL + "/notifications";
    public static final String ACTION_REFRESH_NOTIFICATIONS = API_URL + "/notifications/refresh";
    public static final String ACTION_ALERTS = API_URL + "/alerts";
    /** Password login; the re-login of LoginResponseHandler's "1" requests goes to the same place. */
    public static final String ACTION_LOGIN = API_URL + "/login";
    public static final String URL_LOGIN = ACTION_LOGIN;

    public static final String IP_LOOKUP_URL = "https://ipinfo.io/";
    public static final String LOCATION_LOOKUP_URL = "https://www.google.com/maps/search/?api=1&query=";
    public static final String CONTACT_URI_TEMPLATE = "mailto:TEXT";
    public static final String REFERRAL_LINK_PREFIX = BASE_URL + "/r/";

    public static final String VERSION_LABEL = "Version";
    public static final String NOTE_TEXT_COLOR = "#C62828";

    // request keys and values
    public static final String COMMON_PARAM_KEY = "apptype";
    public static final String COMMON_PARAM_VALUE = "android";
    public static final String KEY_USER_ID = "userid";
    public static final String KEY_DEVICE_ID = "deviceid";
    public static final String KEY_REQUEST_TYPE = "requesttype";
    public static final String REQUEST_LOGIN_HISTORY = "LASTLOGIN";
    public static final String KEY_SOURCE = "source";
    public static final String SOURCE_APP = "APP";
    public static final String KEY_FILTER = "filter";
    /** The session token the server gave at login (SessionManager.getSessionId()). */
    public static final String KEY_SESSION_ID = "sessionid";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_USER_NAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_DOMAIN = "domain";
    public static final String KEY_VERSION = "version";
    public static final String APP_VERSION = "5.0";
    public static final String KEY_DEVICE_NAME = "devicename";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_APP_TYPE = COMMON_PARAM_KEY;
    public static final String APP_TYPE = COMMON_PARAM_VALUE;

    // replies that carry no answer
    public static final String NOT_FOUND_MESSAGE = "The requested resource was not found.";
    public static final String SERVER_ERROR_MESSAGE = "The server met an error. Please try again later.";
    public static final String SERVICE_UNAVAILABLE_MESSAGE = "The service is unavailable. Please try again later.";
    public static final String GATEWAY_TIMEOUT_MESSAGE = "The server took too long to answer.";
    public static final String UNKNOWN_ERROR_MESSAGE = "Something went wrong.";

    // intent extras; the page URL travels under one key whichever name the caller uses
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_DATA = EXTRA_URL;
    public static final String KEY_EXTRA_VALUE = EXTRA_URL;

    // push message data keys and speech languages
    public static final String appName = "Valvolor";
    public static final String titleKey = "title";
    public static final String bodyKey = "body";
    public static final String iconKey = "icon";
    public static final String speakFlagKey = "speak";
    public static final String messageKey = "message";
    public static final String speakOnStartKey = "showonlogin";
    public static final String languageEnglish = "en-IN";
    public static final String languageSecond = "hi-IN";

    // screen state
    public static boolean FLAG_LIST_VISIBLE = false;
    public static boolean historyLoaded = false;
}
