package config;

import listener.ScreenActionListener;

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

    // recharge: paths, form keys and the values they carry; the PIN screen's extras are the same keys
    public static final String API_RECHARGE = API_URL + "/recharge";
    public static final String DTH_RECHARGE_URL = API_RECHARGE;
    public static final String DTH_PLAN_URL = API_URL + "/dth/packages";
    public static final String KEY_ACTION = "action";
    public static final String ACTION_RECHARGE = "recharge";
    public static final String KEY_PIN = "pin";
    public static final String KEY_TRANSACTION_ID = "txnid";
    public static final String KEY_FORMAT = "format";
    public static final String RESPONSE_FORMAT = "json";
    public static final String KEY_NUMBER = KEY_MOBILE;
    public static final String KEY_OPERATOR = "op";
    public static final String KEY_AMOUNT = "amt";
    public static final String KEY_CUSTOMER_MOBILE = "custmn";
    public static final String KEY_EXTRA = KEY_CUSTOMER_MOBILE;
    public static final String KEY_FIELD1 = "field1";
    public static final String KEY_FIELD2 = "field2";
    public static final String KEY_FIELD3 = "field3";
    public static final String KEY_FIELD4 = "field4";
    public static final String KEY_FIELD5 = "field5";
    public static final String KEY_FIELD6 = "field6";
    public static final String KEY_FIELD7 = "field7";
    public static final String KEY_FIELD8 = "field8";
    public static final String KEY_FIELD9 = "field9";
    public static final String KEY_FIELD10 = "field10";
    /** A DTH connection's package and subscriber details travel as fields 1 and 2, its flags as 3 to 10. */
    public static final String KEY_PACKAGE = KEY_FIELD1;
    public static final String KEY_DETAILS = KEY_FIELD2;
    public static final String KEY_FLAG_FIRST = KEY_FIELD3;
    public static final String KEY_FLAG_SECOND = KEY_FIELD4;
    public static final String KEY_FLAG_THIRD = KEY_FIELD5;
    public static final String KEY_FLAG_FOURTH = KEY_FIELD6;
    public static final String KEY_FLAG_FIFTH = KEY_FIELD7;
    public static final String KEY_FLAG_SIXTH = KEY_FIELD8;
    public static final String KEY_FLAG_SEVENTH = KEY_FIELD9;
    public static final String KEY_FLAG_EIGHTH = KEY_FIELD10;
    public static final String CURRENCY = "\u20B9";

    // intent extras of the operator picker, the recharge screens and the PIN screen
    public static final String EXTRA_TYPE = "type";
    public static final String KEY_TRANSACTION_TYPE = EXTRA_TYPE;
    public static final String EXTRA_SERVICE_TYPE = "servicetype";
    public static final String KEY_PROVIDER_TYPE = EXTRA_SERVICE_TYPE;
    public static final String EXTRA_PROVIDER_CODE = "providercode";
    public static final String KEY_OPERATOR_CODE = EXTRA_PROVIDER_CODE;
    public static final String EXTRA_PROVIDER_NAME = "providername";
    public static final String KEY_OPERATOR_NAME = EXTRA_PROVIDER_NAME;
    public static final String IMAGE_URL = "icon";
    public static final String EXTRA_PROVIDER_ICON = IMAGE_URL;
    public static final String KEY_ICON_URL = IMAGE_URL;
    public static final String KEY_TEXT = "text";
    public static final String KEY_SUMMARY = KEY_TEXT;

    // service types (an operator's providertype); the first three send no customer mobile and no fields 3 to 10
    public static final String TYPE_RECHARGE = "Prepaid";
    public static final String TYPE_DTH = "DTH";
    public static final String SERVICE_DTH_CONNECTION = "DTH Connection";
    public static final String TYPE_DTH_CONNECTION = SERVICE_DTH_CONNECTION;
    public static final String TYPE_ONE = TYPE_RECHARGE;
    public static final String TYPE_TWO = TYPE_DTH;
    public static final String TYPE_THREE = TYPE_DTH_CONNECTION;

    // plan screen: extras, fragment arguments, and the plan service's URL templates
    public static final String EXTRA_PLAN_TYPE = "plantype";
    public static final String PLAN_SIMPLE = "simple";
    public static final String PLAN_ROFFER = "roffer";
    public static final String EXTRA_OPERATOR_CODE = KEY_OPERATOR_CODE;
    public static final String EXTRA_OPERATOR_NAME = KEY_OPERATOR_NAME;
    public static final String EXTRA_NUMBER = KEY_NUMBER;
    public static final String OPCODE_KEY = "opcode";
    public static final String OPNAME_KEY = "opname";
    public static final String PRESET_PHONE_KEY = "phone";
    public static final String REQUEST_URL_PREFIX = API_URL;
    public static final String USER_KEY_PLACEHOLDER = "SESSIONID";
    public static final String PHONE_PLACEHOLDER = "MOBILENO";
    public static final String OPERATOR_PLACEHOLDER = "OPCODE";
    public static final String PROGRESS_MESSAGE = "Please wait...";

    // screen state
    public static boolean FLAG_LIST_VISIBLE = false;
    public static boolean historyLoaded = false;

    // the start path: splash, login, OTP, registration, the main screen and its home, the profile
    public static final long SPLASH_DELAY_MS = 2000L;
    public static final String VERSION_PREFIX = VERSION_LABEL + " ";
    public static final String ACTION_SEND_OTP = API_URL + "/app-info";
    public static final String ACTION_OTP = API_URL + "/forgot-password";
    public static final String ACTION_RESEND_OTP = API_URL + "/login/resend-otp";
    public static final String ACTION_VERIFY_OTP = API_URL + "/login/verify-otp";
    public static final String REGISTER_URL = API_URL + "/register";
    public static final String URL_DASHBOARD = API_URL + "/dashboard";
    public static final String URL_APP_SETTINGS = API_URL + "/app-settings";
    public static final String URL_PROFILE_DETAILS = API_URL + "/profile";
    public static final String URL_NOTIFICATIONS = API_URL + "/notice";
    public static final String URL_WALLET_SUMMARY = API_URL + "/wallet-summary";
    public static final String URL_TRANSACTION_LIMITS = API_URL + "/limits";
    /** The company's details, which the main screen keeps fresh. */
    public static final String URL_ACCOUNT_STATUS = CONTACT_URL;
    public static final String URL_ACCOUNT_CHECK_ENABLED = API_URL + "/account-check/enable";
    public static final String URL_ACCOUNT_CHECK_DISABLED = API_URL + "/account-check/disable";
    /** Both are LoginResponseHandler "1" requests: the profile again, for the stored credentials. */
    public static final String URL_PENDING_REQUESTS = API_URL + "/pending-requests";
    public static final String USER_DETAILS_URL = API_URL + "/user-details";
    public static final String URL_BALANCE = API_URL + "/balance";
    public static final String URL_USER_INFO = API_URL + "/user-info";
    public static final String URL_PAYMENT_STATUS = API_URL + "/last-transactions";
    public static final String URL_ACCOUNT_SUMMARY = API_URL + "/account-summary";
    public static final String PROFILE_UPDATE_URL = API_URL + "/profile/update";
    /** Where the server keeps its files (photos, logos, operator icons). */
    public static final String IMAGE_BASE_URL = BASE_URL + "/files/";
    public static final String IMAGE_EXTENSION = ".png";
    public static final String HELP_URL = BASE_URL + "/help";
    public static final String SHARE_URL_TEMPLATE = "https://wa.me/TEXT";

    public static final String KEY_SESSION_TOKEN = KEY_SESSION_ID;
    public static final String KEY_USER_CODE = KEY_SESSION_ID;
    public static final String VALUE_APP_TYPE = APP_TYPE;
    public static final String APP_REQUEST_TYPE = "APP";
    public static final String SOURCE_ANDROID = "ANDROID";
    public static final String APP_SOURCE = SOURCE_APP;
    public static final String KEY_DEVICE_TOKEN = "devicetoken";
    public static final String KEY_FCM_TOKEN = "fcmtoken";
    public static final String KEY_DEVICE_MODEL = KEY_DEVICE_NAME;
    public static final String KEY_DEVICE_SERIAL = KEY_DEVICE_ID;
    public static final String KEY_PHONE = "phone";
    public static final String KEY_MOBILE_NUMBER = "mobilenumber";
    public static final String KEY_OTP = "otp";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_CHANNEL = "channel";
    public static final String CHANNEL_ANDROID = "ANDROID";
    public static final String KEY_FIRST_NAME = "firstname";
    public static final String KEY_LAST_NAME = "lastname";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_REFERRAL_CODE = "referralcode";
    public static final String KEY_EXTRA_FIELD = "extrafield";
    public static final String KEY_EXTRA_INFO = "extrainfo";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_BIRTH_DATE = "dob";
    /** The session's logged-in flag. */
    public static final String KEY_LOGIN_STATUS = "loggedin";
    public static final boolean LOGGED_OUT = false;
    public static final String DATE_FORMAT = "dd-MM-yyyy";

    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_PENDING = "PENDING";
    public static final String STATUS_FAILED = "FAILED";
    public static final String STATUS_REFUND = "REFUND";
    public static final String COLOR_SUCCESS = "#2E7D32";
    public static final String COLOR_PENDING = "#EF6C00";
    public static final String COLOR_FAILED = "#C62828";
    public static final String COLOR_REFUND = "#1565C0";
    /** A transaction's timestamp when it has none. */
    public static final String TIMESTAMP_NONE = "-";
    public static final String BBPS_OPERATOR_NAME = "BBPS";
    public static final String BBPS_MENU_TITLE = BBPS_OPERATOR_NAME;
    public static final String DMR_TYPE_IPAY = "IPAY";

    // screens that reach each other: the main screen (its drawer) and the home dashboard
    public static ScreenActionListener menuListener;
    public static ScreenActionListener homeListener;
    public static ScreenActionListener balanceListener;
    /** The recharge screen that hears of the amount picked on the plan screen. */
    public static listener.AmountSelectListener amountListener;
    /** The screen that hears of the operator picked in the operator grid. */
    public static listener.BillSelectListener operatorListener;
    /** The screen that refreshes after a transaction made on the PIN screen. */
    public static listener.ActionListener2 rechargeListener;
}
