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

    // recharge screens: the picker's other extra names, the lookups, and the last transactions
    public static final String EXTRA_SERVICE = EXTRA_SERVICE_TYPE;
    public static final String KEY_TYPE = EXTRA_SERVICE_TYPE;
    /** "1": the picker hands the operator back instead of opening its payment screen. */
    public static final String EXTRA_CATEGORY = KEY_FIELD1;
    public static final String EXTRA_PIN_FLOW = EXTRA_TYPE;
    public static final String KEY_EXTRA_INFO = KEY_CUSTOMER_MOBILE;
    public static final String KEY_ICON = IMAGE_URL;
    public static final String KEY_OPERATOR_ICON = IMAGE_URL;
    public static final String EXTRA_CIRCLE = "circle";
    public static final String SERVICE_PLANS = "plans";
    public static final String TYPE_DTH_PLAN = "dthplan";
    public static final String URL_RECHARGE = API_RECHARGE;
    public static final String URL_OPERATOR_LOOKUP = API_URL + "/operator-lookup";
    public static final String URL_CUSTOMER_INFO = URL_OPERATOR_LOOKUP;
    public static final String URL_LAST_TEN = API_URL + "/last-ten";
    public static final String URL_DTH_DETAILS = URL_LAST_TEN;
    public static final String URL_ROFFER = API_URL + "/dth/roffer";
    public static final String PLAN_BASE_URL = REQUEST_URL_PREFIX;
    public static final String PLACEHOLDER_SESSION = USER_KEY_PLACEHOLDER;
    public static final String PLACEHOLDER_NUMBER = PHONE_PLACEHOLDER;
    public static final String PLACEHOLDER_OPERATOR = OPERATOR_PLACEHOLDER;
    public static final String KEY_CLIENT = KEY_FORMAT;
    public static final String CLIENT_VALUE = RESPONSE_FORMAT;
    public static final String PARAM_FORMAT = KEY_FORMAT;
    public static final String FORMAT_VALUE = RESPONSE_FORMAT;
    public static final String PARAM_SESSION = KEY_SESSION_ID;
    public static final String PARAM_NUMBER = KEY_NUMBER;
    public static final String PARAM_MOBILE = KEY_MOBILE;
    public static final String PARAM_OPERATOR = KEY_OPERATOR;
    public static final String PARAM_OPERATOR_CODE = KEY_OPERATOR;
    public static final String KEY_PROVIDER_ID = "providerid";
    public static final String PARAM_OPERATOR_ID = KEY_PROVIDER_ID;
    public static final String PARAM_AMOUNT = KEY_AMOUNT;
    public static final String PARAM_FIELD1 = KEY_FIELD1;
    public static final String PARAM_FIELD2 = KEY_FIELD2;
    public static final String PARAM_EXTRA = KEY_CUSTOMER_MOBILE;
    public static final String PARAM_FIELD3 = KEY_FIELD3;
    public static final String PARAM_FIELD4 = KEY_FIELD4;
    public static final String PARAM_FIELD5 = KEY_FIELD5;
    public static final String PARAM_FIELD6 = KEY_FIELD6;
    public static final String PARAM_FIELD7 = KEY_FIELD7;
    public static final String PARAM_FIELD8 = KEY_FIELD8;
    public static final String PARAM_FIELD9 = KEY_FIELD9;
    public static final String PARAM_FIELD10 = KEY_FIELD10;
    public static final String KEY_RECHARGE_TYPE = EXTRA_TYPE;
    public static final String KEY_TITLE = EXTRA_TITLE;
    public static final String PARAM_TYPE = "lookup";
    public static final String PARAM_METHOD = "method";
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_PENDING = "PENDING";
    public static final String STATUS_FAILED = "FAILED";
    public static final String STATUS_REFUNDED = "REFUNDED";
    public static final String STATUS_REFUND = STATUS_REFUNDED;
    public static final String COLOR_SUCCESS = "#2E7D32";
    public static final String COLOR_PENDING = "#FF8F00";
    public static final String COLOR_FAILED = "#C62828";
    public static final String COLOR_REFUNDED = "#1565C0";
    public static final String COLOR_REFUND = COLOR_REFUNDED;
    /** A transaction time the server has not set; shown as it is. */
    public static final String EMPTY_TIMESTAMP = "0000-00-00T00:00:00";
    public static final String ICON_EXTENSION = ".png";

    // the operator picker's service types: an operator's providertype
    public static final String SERVICE_VIEW_ONLY = "View";
    public static final String SERVICE_PICK_OPERATOR = TYPE_RECHARGE;
    public static final String SERVICE_DTH = TYPE_DTH;
    public static final String SERVICE_POSTPAID = "Postpaid";
    public static final String SERVICE_ELECTRICITY = "Electricity";
    public static final String SERVICE_GAS = "Gas";
    public static final String SERVICE_INSURANCE = "Insurance";
    public static final String SERVICE_LANDLINE = "Landline";
    public static final String SERVICE_BROADBAND = "Broadband";
    public static final String SERVICE_WATER = "Water";
    public static final String SERVICE_LPG = "LPG";
    public static final String SERVICE_FASTAG = "Fastag";
    public static final String SERVICE_CABLE_TV = "Cable TV";
    public static final String SERVICE_CREDIT_CARD = "Credit Card";
    public static final String SERVICE_EDUCATION_FEES = "Education Fees";
    public static final String SERVICE_HEALTH_INSURANCE = "Health Insurance";
    public static final String SERVICE_HOSPITAL = "Hospital";
    public static final String SERVICE_HOUSING_SOCIETY = "Housing Society";
    public static final String SERVICE_LOAN_REPAYMENT = "Loan Repayment";
    public static final String SERVICE_MUNICIPAL_SERVICES = "Municipal Services";
    public static final String SERVICE_MUNICIPAL_TAX = "Municipal Taxes";
    public static final String SERVICE_SUBSCRIPTION = "Subscription";
    public static final String SERVICE_CLUB = "Clubs and Associations";
    public static final String SERVICE_DONATION = "Donation";
    public static final String SERVICE_NCMC = "NCMC Recharge";
    public static final String SERVICE_PREPAID_METER = "Prepaid Meter";
    public static final String SERVICE_RECURRING_DEPOSIT = "Recurring Deposit";
    public static final String SERVICE_RENTAL = "Rental";
    public static final String SERVICE_OTHER_BILLS = "Other Bills";

    // screen state
    public static boolean FLAG_LIST_VISIBLE = false;
    public static boolean historyLoaded = false;

    /** The recharge screen that hears of the amount picked on the plan screen. */
    public static listener.AmountSelectListener amountListener;
    /** The screen that hears of the operator picked in the operator grid. */
    public static listener.BillSelectListener operatorListener;
    /** The screen that refreshes after a transaction made on the PIN screen. */
    public static listener.ActionListener2 rechargeListener;
}
