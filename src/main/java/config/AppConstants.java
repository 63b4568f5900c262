package config;

import listener.ActionListener2;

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

    // money transfer (DMR): two providers, picked by SessionManager.getDmrType(); each screen
    // names the pair in its own words
    public static final String DMR_TYPE_IPAY = "IPAY";
    public static final String DMR_TYPE_DMR6 = "DMR6";
    public static final String ACCOUNT_TYPE_A = DMR_TYPE_IPAY;
    public static final String ACCOUNT_TYPE_B = DMR_TYPE_DMR6;
    public static final String USER_TYPE_A = DMR_TYPE_IPAY;
    public static final String USER_TYPE_B = DMR_TYPE_DMR6;
    public static final String TYPE_PRIMARY = DMR_TYPE_IPAY;
    public static final String TYPE_SECONDARY = DMR_TYPE_DMR6;
    public static final String ROLE_PRIMARY = DMR_TYPE_IPAY;
    public static final String ROLE_SECONDARY = DMR_TYPE_DMR6;
    public static final String ROLE_RETAILER = DMR_TYPE_IPAY;
    public static final String ROLE_DISTRIBUTOR = DMR_TYPE_DMR6;
    public static final String API_TYPE_DEFAULT = DMR_TYPE_IPAY;
    public static final String API_TYPE_ALTERNATE = DMR_TYPE_DMR6;
    public static final String PROVIDER_PRIMARY = DMR_TYPE_IPAY;
    public static final String PROVIDER_SECONDARY = DMR_TYPE_DMR6;

    public static final String DMR_URL = API_URL + "/dmr";
    public static final String DMR6_URL = API_URL + "/dmr6";
    /** The sender (remitter) by mobile: looked up, and fetched again after a transfer. */
    public static final String PRIMARY_SENDER_URL = DMR_URL + "/remitter";
    public static final String SECONDARY_SENDER_URL = DMR6_URL + "/remitter";
    public static final String URL_REMITTER = PRIMARY_SENDER_URL;
    public static final String URL_CUSTOMER_INFO = SECONDARY_SENDER_URL;
    public static final String CUSTOMER_URL_A = PRIMARY_SENDER_URL;
    public static final String CUSTOMER_URL_B = SECONDARY_SENDER_URL;
    /** The sender's beneficiaries and transactions. */
    public static final String REMITTER_URL_A = DMR_URL + "/beneficiaries";
    public static final String REMITTER_URL_B = DMR6_URL + "/beneficiaries";
    public static final String CREATE_SENDER_URL_PRIMARY = DMR_URL + "/remitter/create";
    public static final String CREATE_SENDER_URL_SECONDARY = DMR6_URL + "/remitter/create";
    public static final String VERIFY_SENDER_URL_PRIMARY = DMR_URL + "/remitter/verify";
    public static final String VERIFY_SENDER_URL_SECONDARY = DMR6_URL + "/remitter/verify";
    public static final String URL_REMITTER_VERIFY_PRIMARY = VERIFY_SENDER_URL_PRIMARY;
    public static final String URL_REMITTER_VERIFY_SECONDARY = VERIFY_SENDER_URL_SECONDARY;
    public static final String ACTION_RETAILER_REGISTER = DMR_URL + "/remitter/register";
    public static final String ACTION_DISTRIBUTOR_REGISTER = DMR6_URL + "/remitter/register";
    public static final String ACTION_RETAILER_OTP = DMR_URL + "/remitter/otp";
    public static final String ACTION_DISTRIBUTOR_OTP = DMR6_URL + "/remitter/otp";
    /** The charge for verifying a bank account. */
    public static final String VERIFY_ENDPOINT = DMR_URL + "/charge";
    public static final String URL_TRANSFER_PRIMARY = DMR_URL + "/transfer";
    public static final String URL_TRANSFER_SECONDARY = DMR6_URL + "/transfer";
    public static final String ACTION_ACCOUNT_PRIMARY = DMR_URL + "/banks";
    public static final String ACTION_ACCOUNT_SECONDARY = DMR6_URL + "/banks";
    public static final String ACTION_OTP_PRIMARY = DMR_URL + "/ifsc";
    public static final String ACTION_OTP_SECONDARY = DMR6_URL + "/ifsc";
    public static final String ACTION_TRANSFER_PRIMARY = DMR_URL + "/account/verify";
    public static final String ACTION_TRANSFER_SECONDARY = DMR6_URL + "/account/verify";
    public static final String ACTION_ADD_BENEFICIARY_PRIMARY = DMR_URL + "/beneficiary/add";
    public static final String ACTION_ADD_BENEFICIARY_SECONDARY = DMR6_URL + "/beneficiary/add";
    /** Asks for the OTP that confirms a refund; "/confirm" after either takes it. */
    public static final String REFUND_URL = DMR_URL + "/refund";
    public static final String REFUND_URL_ALTERNATE = DMR6_URL + "/refund";
    public static final String RECEIPT_URL = WEBSITE_URL + "/dmr/receipt?txnid=";
    public static final String DOWNLOAD_SUFFIX = "&download=true";
    public static final String DOMAIN_NAME = "valvolor.example";

    public static final String KEY_AGENT_ID = KEY_USER_ID;
    public static final String PARAM_USER_ID = KEY_USER_ID;
    public static final String KEY_TOKEN = KEY_SESSION_ID;
    public static final String PARAM_TOKEN = KEY_SESSION_ID;
    public static final String SESSION_ID = KEY_SESSION_ID;
    public static final String PARAM_SOURCE = KEY_SOURCE;
    public static final String SOURCE_VALUE = SOURCE_APP;
    public static final String KEY_MOBILE_NO = KEY_MOBILE;
    public static final String KEY_EMAIL = "email";
    public static final String KEY_TYPE = "type";
    public static final String VALUE_TYPE_DEFAULT = "json";
    public static final String PARAM_FORMAT = "format";
    public static final String DEFAULT_FORMAT = "json";
    public static final String KEY_SERVICE_TYPE = "service";
    public static final String SERVICE_DMR = "DMR";
    public static final String VALUE_SERVICE_TYPE = SERVICE_DMR;
    public static final String KEY_SERVICE_CODE = "servicecode";
    public static final String KEY_CODE = "code";
    public static final String KEY_ACTION_CODE = KEY_CODE;
    public static final String KEY_FLAG = "flag";
    public static final String KEY_BENEFICIARY = "beneficiary_id";
    public static final String PARAM_BENEFICIARY_ID = KEY_BENEFICIARY;
    public static final String KEY_MODE = "mode";
    public static final String KEY_REFERENCE_ID = "referenceid";
    public static final String KEY_REQUEST_ID = KEY_REFERENCE_ID;
    public static final String KEY_AUTH_TOKEN = "authtoken";
    public static final String KEY_LOOKUP_ACCOUNT = "accountno";
    public static final String KEY_ACCOUNT_NO = KEY_LOOKUP_ACCOUNT;
    public static final String KEY_IFSC = "ifsc";
    public static final String KEY_BANK_ID = "bankid";
    public static final String KEY_TRANSFER_BANK_ID = KEY_BANK_ID;
    public static final String KEY_TRANSFER_TYPE = "transfertype";
    /** The setting that turns the PIN check before a transfer on ("true"). */
    public static final String KEY_AUTH_ENABLED = "authenabled";
    // extras of the transfer and OTP screens
    public static final String KEY_PAYEE_NAME = "payee_name";
    public static final String KEY_PAYEE_MOBILE = "payee_mobile";
    public static final String KEY_PAYEE_ACCOUNT_NUMBER = "payee_account";
    public static final String KEY_PAYEE_ACCOUNT = "payee_ifsc";
    public static final String EXTRA_REMITTER_ID = "remitter_id";
    public static final String KEY_TXN_ID = EXTRA_REMITTER_ID;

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
    public static final String languageEnglish = "en";
    public static final String languageSecond = "hi";

    // reports: balance, transaction search, history and complaints, fund and money-transfer
    // lists, AEPS/MATM
    public static final String REQUEST_RPM = API_URL + "/report/monthly";
    public static final String REQUEST_RPD = API_URL + "/report/daily";
    public static final String TRANSACTION_SEARCH_ACTION = API_URL + "/transaction/search";
    public static final String URL_HISTORY = API_URL + "/history";
    public static final String URL_COMPLAINT = API_URL + "/complaint";
    public static final String URL_FUND_TRANSFER_REPORT = API_URL + "/report/fund-transfer";
    public static final String URL_FUND_RECEIVED_REPORT = API_URL + "/report/fund-received";
    public static final String URL_DMT_HISTORY = API_URL + "/report/dmt";
    public static final String URL_AEPS_REPORT = API_URL + "/report/aeps";
    /** A transaction's page on the web site: prefix + transaction id (details), + suffix (receipt). */
    public static final String URL_TRANSACTION_PREFIX = WEBSITE_URL + "/transaction?id=";
    public static final String URL_TRANSACTION_SUFFIX = "&receipt=1";
    public static final String REPORT_BAL_TITLE = "Balance Report";
    /** Dates as the report screens show them and send them. */
    public static final String DATE_FORMAT = "dd-MM-yyyy";
    public static final String USER_ID_KEY = KEY_USER_ID;
    public static final String KEY_FROM_DATE = "fromdate";
    public static final String KEY_TO_DATE = "todate";
    public static final String KEY_DATE_FROM = KEY_FROM_DATE;
    public static final String KEY_DATE_TO = KEY_TO_DATE;
    public static final String SOURCE_ANDROID = "ANDROID";
    public static final String PLATFORM_ANDROID = SOURCE_ANDROID;
    public static final String REQUEST_TYPE_APP = SOURCE_APP;
    public static final String KEY_TRANSACTION_NO = "transactionno";
    public static final String KEY_PAGE = "page";
    public static final String KEY_PAGE_SIZE = "pagesize";
    public static final String KEY_OP_TYPE = "optype";
    public static final String KEY_STATUS = "status";
    public static final String KEY_TRAN_ID = "tranid";
    public static final String KEY_COMPLAINT = "complaint";
    public static final String KEY_WALLET = "wallet";
    public static final String KEY_SERVICE = "service";
    /** History rows asked for at a time; a reply with fewer than MIN_PAGE_SIZE rows adds none. */
    public static final String PAGE_SIZE = "50";
    public static final int MIN_PAGE_SIZE = 1;
    /** Row statuses of the history (a transfer is a debit for its sender, a credit for its receiver). */
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_PENDING = "PENDING";
    public static final String STATUS_REFUND = "REFUNDED";
    public static final String STATUS_DEBIT = "DEBIT";
    public static final String STATUS_CREDIT = "CREDIT";
    public static final String NO_TIMESTAMP = "NA";
    public static final String COLOR_SUCCESS = "#2E7D32";
    public static final String COLOR_ERROR = "#C62828";
    public static final String COLOR_FAILURE = COLOR_ERROR;
    public static final String COLOR_WARNING = "#EF6C00";
    public static final String COLOR_PENDING = COLOR_WARNING;
    public static final String CURRENCY_SYMBOL = AppConstants.CURRENCY;
    public static final String currencyPrefix = CURRENCY_SYMBOL;
    public static final String COLOR_FAILED = COLOR_FAILURE;
    // the money-transfer labels
    public static final String LABEL_TOTAL = "Limit " + CURRENCY_SYMBOL + " ";
    public static final String LABEL_BALANCE = CURRENCY_SYMBOL + " ";
    public static final String LABEL_COMMISSION = "Used " + CURRENCY_SYMBOL + " ";
    public static final String LABEL_BANK = "Bank : ";
    public static final String LABEL_ACCOUNT = "A/C No : ";
    public static final String LABEL_IFSC = "IFSC : ";
    public static final String LABEL_STATUS = "Status : ";
    public static final String LABEL_AMOUNT = "Amount : ";
    public static final String LABEL_TRANS_ID = "Trans ID : ";
    public static final String LABEL_DATE = "Date : ";
    /** Operator logos: base URL + icon path + operator name + suffix. */
    public static final String IMAGE_SUFFIX = ".png";
    public static final String providerImageSuffix = IMAGE_SUFFIX;
    /** The AEPS/MATM report's kinds: AEPS rows carry an Aadhaar number, MATM rows a card number. */
    public static final String AEPS_REPORT_ONE = "AEPS";
    public static final String AEPS_REPORT_TWO = "MATM";
    public static final String AADHAAR_SERVICE_TYPE = AEPS_REPORT_ONE;
    public static final String CARD_SERVICE_TYPE = AEPS_REPORT_TWO;
    public static final String ERROR_NOT_FOUND = NOT_FOUND_MESSAGE;
    public static final String ERROR_SERVER = SERVER_ERROR_MESSAGE;
    public static final String ERROR_UNAVAILABLE = SERVICE_UNAVAILABLE_MESSAGE;
    public static final String ERROR_TIMEOUT = GATEWAY_TIMEOUT_MESSAGE;
    public static final String ERROR_UNKNOWN = UNKNOWN_ERROR_MESSAGE;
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

    // settings and security: spoken alerts, the PIN, logout
    /** The speech engine of the spoken alerts, and their voices (the language, spoken in India). */
    public static final String TTS_ENGINE = "com.google.android.tts";
    public static final String VOICE_ONE = languageEnglish;
    public static final String VOICE_TWO = languageSecond;
    public static final String KEY_PHONE = "phone";
    public static final String KEY_CHANNEL = "channel";
    public static final String CHANNEL_APP = SOURCE_APP;
    public static final String MSG_PLEASE_WAIT = PROGRESS_MESSAGE;
    /** PIN login on or off: an OTP is texted (request), then sent back (verify). */
    public static final String ACTION_PIN_ENABLE_REQUEST = API_URL + "/pin/enable/request";
    public static final String ACTION_PIN_DISABLE_REQUEST = API_URL + "/pin/disable/request";
    public static final String ACTION_PIN_ENABLE_VERIFY = API_URL + "/pin/enable/verify";
    public static final String ACTION_PIN_CHANGE_VERIFY = API_URL + "/pin/disable/verify";
    /** The app's details again after a PIN change (ContactApi). */
    public static final String ACTION_PIN_STATUS = API_URL + "/pin/status";
    /** A forgotten MPIN: an OTP is texted, then sent back with the new PIN. */
    public static final String ACTION_MPIN_OTP = API_URL + "/mpin/otp";
    public static final String ACTION_MPIN_RESET = API_URL + "/mpin/reset";
    public static final String URL_LOGOUT = API_URL + "/logout";
    /** The PIN lock's check. */
    public static final String ACTION_PIN_LOGIN = API_URL + "/pin/login";
    public static final String PASSWORD_CHANGE_ACTION = API_URL + "/password/change";
    public static final String KEY_CURRENT_PASSWORD = "currentpassword";
    public static final String KEY_NEW_PASSWORD = "newpassword";

    // screen state
    public static boolean FLAG_LIST_VISIBLE = false;
    public static boolean historyLoaded = false;
    /** The money-transfer screens that show the sender's limits and the wallet balance. */
    public static ActionListener2 CURRENT_ACTIVITY_A, CURRENT_ACTIVITY_B, actionListener;
    public static ActionListener2 TAB_SECOND, TAB_THIRD, TAB_FOURTH;
    /** The IFSC of the beneficiary added last. */
    public static String TRANSFER_MODE_KEY = "IFSC";
    public static int selectedPosition = 0;
    /** 1 once a transfer got an answer. */
    public static int transactionState = 0;
    /** Whether the history has rows beyond those shown; a full page sets it, an empty reply clears it. */
    public static boolean hasMoreHistory = false;

    /** The recharge screen that hears of the amount picked on the plan screen. */
    public static listener.AmountSelectListener amountListener;
    /** The screen that hears of the operator picked in the operator grid. */
    public static listener.BillSelectListener operatorListener;
    /** The screen that refreshes after a transaction made on the PIN screen. */
    public static listener.ActionListener2 rechargeListener;
}
