/*
 * Gathers the app's shared strings and numbers in one final class that is never instantiated, plus
 * a few mutable statics through which screens pass state and listeners to each other. Server URLs
 * are concatenated from BASE_URL and fixed at class initialization; keys, extras and values are
 * plain literals. Many names alias an earlier constant, so several names carry one string and
 * editing the target changes them all. Some equal strings are separate literals, which an edit to
 * one leaves apart. Names that resolve to one string collide in a single Intent or parameter map:
 * the value put last wins.
 */
package config;

import listener.ActionListener2;

/**
 * The app's constants: server addresses, request keys and values, intent extras, and screen
 * state shared between screens.
 */
public final class AppConstants {
    /**
     * Private and never called, so no instance can exist; with the class final, everything here is
     * reached statically.
     */
    private AppConstants() {
    }

    /**
     * A compile-time constant, so classes that read it get false inlined when they are compiled;
     * changing it means recompiling them too.
     */
    public static final boolean DEBUG = false;

    /** The company server; the setting points a run at another address (a test's stand-in). */
    public static final String BASE_URL = System.getProperty("valvolor.base.url", "http://127.0.0.1:8080");
    /**
     * BASE_URL comes from System.getProperty, so it and every URL built on it are computed once,
     * when AppConstants is first initialized; setting the property afterwards has no effect. These
     * URLs are not compile-time constants, so they are not inlined into other classes and cannot
     * be switch case labels, unlike the plain key strings.
     */
    public static final String WEBSITE_URL = BASE_URL;
    /**
     * Every API path below hangs off this one; for example, CONTACT_URL is BASE_URL, then /api,
     * then /contact. RECEIPT_URL and URL_TRANSACTION_PREFIX use WEBSITE_URL instead and carry no
     * /api segment.
     */
    public static final String API_URL = BASE_URL + "/api";

    /**
     * URL_ACCOUNT_STATUS further down is an alias of this path, so both names lead to one request
     * target.
     */
    public static final String CONTACT_URL = API_URL + "/contact";
    public static final String API_LOGIN_HISTORY = API_URL + "/login-history";
    public static final String ACTION_LOAD_NOTIFICATIONS = API_URL + "/notifications";
    /**
     * Sits under ACTION_LOAD_NOTIFICATIONS's path; URL_NOTIFICATIONS further down is a separate
     * /notice path, not an alias.
     */
    public static final String ACTION_REFRESH_NOTIFICATIONS = API_URL + "/notifications/refresh";
    public static final String ACTION_ALERTS = API_URL + "/alerts";
    /** Password login; the re-login of LoginResponseHandler's "1" requests goes to the same place. */
    public static final String ACTION_LOGIN = API_URL + "/login";
    /**
     * ENDPOINT_FETCH_PROFILE aliases this again, so changing ACTION_LOGIN moves all three names.
     */
    public static final String URL_LOGIN = ACTION_LOGIN;

    /**
     * Ends with a slash, so an IP address appended to it forms the last path segment.
     */
    public static final String IP_LOOKUP_URL = "https://ipinfo.io/";
    /**
     * Ends in an open query= parameter; the search text goes straight after it and must already be
     * URL-encoded.
     */
    public static final String LOCATION_LOOKUP_URL = "https://www.google.com/maps/search/?api=1&query=";
    /**
     * A mailto URI whose body is the token TEXT, the same token SHARE_URL_TEMPLATE ends with; as a
     * template, it needs TEXT replaced before use.
     */
    public static final String CONTACT_URI_TEMPLATE = "mailto:TEXT";
    /**
     * Ends with a slash, so a code appended to it is the last path segment; for example, code AB1
     * gives BASE_URL followed by /r/AB1.
     */
    public static final String REFERRAL_LINK_PREFIX = BASE_URL + "/r/";

    /**
     * Joined with a space into VERSION_PREFIX further down.
     */
    public static final String VERSION_LABEL = "Version";
    /**
     * Equal to COLOR_ERROR but a separate literal, so editing one does not change the other; both
     * are written as #RRGGBB hex.
     */
    public static final String NOTE_TEXT_COLOR = "#C62828";

    // request keys and values
    public static final String COMMON_PARAM_KEY = "apptype";
    /**
     * Lower-case android. SOURCE_ANDROID and CHANNEL_ANDROID hold upper-case ANDROID, and string
     * comparison is case-sensitive, so the two never match each other.
     */
    public static final String COMMON_PARAM_VALUE = "android";
    public static final String KEY_USER_ID = "userid";
    public static final String KEY_DEVICE_ID = "deviceid";
    public static final String KEY_REQUEST_TYPE = "requesttype";
    public static final String REQUEST_LOGIN_HISTORY = "LASTLOGIN";
    public static final String KEY_SOURCE = "source";
    /**
     * The most aliased value here: SOURCE_VALUE, REQUEST_TYPE_APP, CHANNEL_APP, APP_SOURCE,
     * SOURCE, MODE_APP and SOURCE_NAME all hold it. APP_REQUEST_TYPE repeats APP as its own
     * literal.
     */
    public static final String SOURCE_APP = "APP";
    public static final String KEY_FILTER = "filter";
    /** The session token the server gave at login (SessionManager.getSessionId()). */
    public static final String KEY_SESSION_ID = "sessionid";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_USER_NAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_DOMAIN = "domain";
    public static final String KEY_VERSION = "version";
    /**
     * A fixed literal, independent of any build setting, so it changes only when this line is
     * edited.
     */
    public static final String APP_VERSION = "5.0";
    public static final String KEY_DEVICE_NAME = "devicename";
    public static final String KEY_PLATFORM = "platform";
    /**
     * Aliases of the common pair: whichever of these names a request uses, it carries
     * apptype=android.
     */
    public static final String KEY_APP_TYPE = COMMON_PARAM_KEY;
    public static final String APP_TYPE = COMMON_PARAM_VALUE;

    // money transfer (DMR): two providers, picked by SessionManager.getDmrType(); each screen
    // names the pair in its own words
    public static final String DMR_TYPE_IPAY = "IPAY";
    public static final String DMR_TYPE_DMR6 = "DMR6";
    /**
     * Each pair below holds the same two strings under other names. Every _A, PRIMARY, RETAILER or
     * DEFAULT name equals DMR_TYPE_IPAY, and each partner (_B, SECONDARY, DISTRIBUTOR, ALTERNATE)
     * equals DMR_TYPE_DMR6. A value stored under one name therefore equals any other name on its
     * side, and editing DMR_TYPE_IPAY or DMR_TYPE_DMR6 moves the whole column. All are
     * compile-time constants, so they work as switch labels.
     */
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

    /**
     * The two provider roots. Each money-transfer endpoint below, except VERIFY_ENDPOINT and
     * RECEIPT_URL, exists once under DMR_URL and once under DMR6_URL with the same tail; for
     * example, the transfer is either root followed by /transfer. The charge at VERIFY_ENDPOINT
     * has only the DMR_URL form.
     */
    public static final String DMR_URL = API_URL + "/dmr";
    public static final String DMR6_URL = API_URL + "/dmr6";
    /** The sender (remitter) by mobile: looked up, and fetched again after a transfer. */
    public static final String PRIMARY_SENDER_URL = DMR_URL + "/remitter";
    /**
     * URL_CUSTOMER_INFO and CUSTOMER_URL_B alias this one, and URL_REMITTER and CUSTOMER_URL_A
     * alias the primary; all four are the /remitter lookup.
     */
    public static final String SECONDARY_SENDER_URL = DMR6_URL + "/remitter";
    public static final String URL_REMITTER = PRIMARY_SENDER_URL;
    public static final String URL_CUSTOMER_INFO = SECONDARY_SENDER_URL;
    public static final String CUSTOMER_URL_A = PRIMARY_SENDER_URL;
    public static final String CUSTOMER_URL_B = SECONDARY_SENDER_URL;
    /** The sender's beneficiaries and transactions. */
    public static final String REMITTER_URL_A = DMR_URL + "/beneficiaries";
    public static final String REMITTER_URL_B = DMR6_URL + "/beneficiaries";
    /**
     * Create, verify, register and OTP for the sender, each as a DMR_URL and DMR6_URL twin; the
     * URL_REMITTER_VERIFY names below alias the verify pair.
     */
    public static final String CREATE_SENDER_URL_PRIMARY = DMR_URL + "/remitter/create";
    public static final String CREATE_SENDER_URL_SECONDARY = DMR6_URL + "/remitter/create";
    public static final String VERIFY_SENDER_URL_PRIMARY = DMR_URL + "/remitter/verify";
    public static final String VERIFY_SENDER_URL_SECONDARY = DMR6_URL + "/remitter/verify";
    public static final String URL_REMITTER_VERIFY_PRIMARY = VERIFY_SENDER_URL_PRIMARY;
    public static final String URL_REMITTER_VERIFY_SECONDARY = VERIFY_SENDER_URL_SECONDARY;
    /**
     * The retailer names take the DMR_URL root and the distributor names the DMR6_URL root, the
     * same split ROLE_RETAILER and ROLE_DISTRIBUTOR make between the two provider types.
     */
    public static final String ACTION_RETAILER_REGISTER = DMR_URL + "/remitter/register";
    public static final String ACTION_DISTRIBUTOR_REGISTER = DMR6_URL + "/remitter/register";
    public static final String ACTION_RETAILER_OTP = DMR_URL + "/remitter/otp";
    public static final String ACTION_DISTRIBUTOR_OTP = DMR6_URL + "/remitter/otp";
    /** The charge for verifying a bank account. */
    public static final String VERIFY_ENDPOINT = DMR_URL + "/charge";
    public static final String URL_TRANSFER_PRIMARY = DMR_URL + "/transfer";
    public static final String URL_TRANSFER_SECONDARY = DMR6_URL + "/transfer";
    /**
     * Go by the paths, not the names: ACTION_ACCOUNT is the bank list, ACTION_OTP is the IFSC
     * lookup and ACTION_TRANSFER is the account verification, while URL_TRANSFER is the transfer
     * itself.
     */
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
    /**
     * The DMR6_URL twin of the refund; its confirm step is this path with /confirm appended,
     * giving DMR6_URL then /refund/confirm.
     */
    public static final String REFUND_URL_ALTERNATE = DMR6_URL + "/refund";
    /**
     * A web page under WEBSITE_URL, not the API. The transaction id goes straight after txnid=,
     * then DOWNLOAD_SUFFIX, which starts with & so it extends the query; for example, id T1 gives
     * the receipt path, then txnid=T1&download=true.
     */
    public static final String RECEIPT_URL = WEBSITE_URL + "/dmr/receipt?txnid=";
    public static final String DOWNLOAD_SUFFIX = "&download=true";
    /**
     * A bare host name, without scheme or path, unlike the URL constants around it.
     */
    public static final String DOMAIN_NAME = "valvolor.example";

    /**
     * KEY_AGENT_ID, PARAM_USER_ID, and later USER_ID_KEY and KEY_MERCHANT_ID, are all userid, so
     * they name one request field.
     */
    public static final String KEY_AGENT_ID = KEY_USER_ID;
    public static final String PARAM_USER_ID = KEY_USER_ID;
    /**
     * KEY_TOKEN, PARAM_TOKEN and SESSION_ID here, and later PARAM_SESSION, KEY_SESSION_TOKEN,
     * KEY_USER_CODE, PARAM_SESSION_TOKEN and sessionIdKey, all resolve to sessionid.
     */
    public static final String KEY_TOKEN = KEY_SESSION_ID;
    public static final String PARAM_TOKEN = KEY_SESSION_ID;
    public static final String SESSION_ID = KEY_SESSION_ID;
    public static final String PARAM_SOURCE = KEY_SOURCE;
    public static final String SOURCE_VALUE = SOURCE_APP;
    public static final String KEY_MOBILE_NO = KEY_MOBILE;
    public static final String KEY_EMAIL = "email";
    /**
     * KEY_TYPE holds type, the same string as EXTRA_TYPE though written separately;
     * VALUE_TYPE_DEFAULT, DEFAULT_FORMAT and RESPONSE_FORMAT are each json as separate literals.
     */
    public static final String KEY_TYPE = "type";
    public static final String VALUE_TYPE_DEFAULT = "json";
    public static final String PARAM_FORMAT = "format";
    public static final String DEFAULT_FORMAT = "json";
    /**
     * Equal to KEY_SERVICE further down, but a separate literal.
     */
    public static final String KEY_SERVICE_TYPE = "service";
    public static final String SERVICE_DMR = "DMR";
    public static final String VALUE_SERVICE_TYPE = SERVICE_DMR;
    public static final String KEY_SERVICE_CODE = "servicecode";
    public static final String KEY_CODE = "code";
    public static final String KEY_ACTION_CODE = KEY_CODE;
    public static final String KEY_FLAG = "flag";
    /**
     * Snake case with an underscore, unlike most keys here; keys must match character for
     * character.
     */
    public static final String KEY_BENEFICIARY = "beneficiary_id";
    public static final String PARAM_BENEFICIARY_ID = KEY_BENEFICIARY;
    public static final String KEY_MODE = "mode";
    public static final String KEY_REFERENCE_ID = "referenceid";
    /**
     * KEY_REQUEST_ID is referenceid too, so a request id and a reference id cannot travel
     * separately in one map.
     */
    public static final String KEY_REQUEST_ID = KEY_REFERENCE_ID;
    public static final String KEY_AUTH_TOKEN = "authtoken";
    /**
     * KEY_BANK_ACCOUNT further down holds the same accountno as its own literal, so the KYC
     * account keys and these lookup keys are one field name.
     */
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
    /**
     * Payee extras. KEY_PAYEE_ACCOUNT holds payee_ifsc, the IFSC, while the account number travels
     * under KEY_PAYEE_ACCOUNT_NUMBER.
     */
    public static final String KEY_PAYEE_MOBILE = "payee_mobile";
    public static final String KEY_PAYEE_ACCOUNT_NUMBER = "payee_account";
    public static final String KEY_PAYEE_ACCOUNT = "payee_ifsc";
    public static final String EXTRA_REMITTER_ID = "remitter_id";
    /**
     * Same string as EXTRA_REMITTER_ID, so an Intent holding both keeps only the value put last.
     */
    public static final String KEY_TXN_ID = EXTRA_REMITTER_ID;

    // replies that carry no answer
    public static final String NOT_FOUND_MESSAGE = "The requested resource was not found.";
    /**
     * User-facing texts for replies without content; the ERROR_ names further down alias them, so
     * editing the text here changes both names.
     */
    public static final String SERVER_ERROR_MESSAGE = "The server met an error. Please try again later.";
    public static final String SERVICE_UNAVAILABLE_MESSAGE = "The service is unavailable. Please try again later.";
    public static final String GATEWAY_TIMEOUT_MESSAGE = "The server took too long to answer.";
    public static final String UNKNOWN_ERROR_MESSAGE = "Something went wrong.";

    // intent extras; the page URL travels under one key whichever name the caller uses
    public static final String EXTRA_TITLE = "title";
    /**
     * EXTRA_DATA and KEY_EXTRA_VALUE are url too, so putting one of them and reading another gets
     * the same value.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_DATA = EXTRA_URL;
    public static final String KEY_EXTRA_VALUE = EXTRA_URL;

    // push message data keys and speech languages
    public static final String appName = "Valvolor";
    /**
     * Push data keys: titleKey equals EXTRA_TITLE but is written separately, and iconKey equals
     * IMAGE_URL in the same way.
     */
    public static final String titleKey = "title";
    public static final String bodyKey = "body";
    public static final String iconKey = "icon";
    public static final String speakFlagKey = "speak";
    public static final String messageKey = "message";
    /**
     * The key string is showonlogin; the field's name does not appear in it.
     */
    public static final String speakOnStartKey = "showonlogin";
    /**
     * Two-letter ISO 639 language codes, the form java.util.Locale takes as its language;
     * VOICE_ONE and VOICE_TWO alias them.
     */
    public static final String languageEnglish = "en";
    public static final String languageSecond = "hi";

    // reports: balance, transaction search, history and complaints, fund and money-transfer
    // lists, AEPS/MATM
    public static final String REQUEST_RPM = API_URL + "/report/monthly";
    /**
     * Go by the paths: REQUEST_RPM is the monthly report and REQUEST_RPD the daily one.
     */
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
    /**
     * Starts with &, so it extends the query after the id; for example, id 42 gives WEBSITE_URL,
     * then /transaction?id=42&receipt=1 for the receipt.
     */
    public static final String URL_TRANSACTION_SUFFIX = "&receipt=1";
    public static final String REPORT_BAL_TITLE = "Balance Report";
    /** Dates as the report screens show them and send them. */
    public static final String DATE_FORMAT = "dd-MM-yyyy";
    public static final String USER_ID_KEY = KEY_USER_ID;
    /**
     * Dates under these keys follow DATE_FORMAT. In SimpleDateFormat patterns, dd is the day, MM
     * the month (mm would be minutes) and yyyy the year, so day 5 of month 3 prints as 05-03, then
     * a dash and the four-digit year.
     */
    public static final String KEY_FROM_DATE = "fromdate";
    public static final String KEY_TO_DATE = "todate";
    public static final String KEY_DATE_FROM = KEY_FROM_DATE;
    public static final String KEY_DATE_TO = KEY_TO_DATE;
    /**
     * Upper-case, unlike COMMON_PARAM_VALUE; PLATFORM_ANDROID aliases it and CHANNEL_ANDROID
     * repeats it as its own literal.
     */
    public static final String SOURCE_ANDROID = "ANDROID";
    public static final String PLATFORM_ANDROID = SOURCE_ANDROID;
    public static final String REQUEST_TYPE_APP = SOURCE_APP;
    /**
     * Three distinct transaction keys exist: transactionno here, tranid below and txnid as
     * KEY_TRANSACTION_ID; they are not interchangeable.
     */
    public static final String KEY_TRANSACTION_NO = "transactionno";
    /**
     * Page number and page size keys. PAGE_SIZE is kept as a string, so it goes into a string
     * parameter map unchanged, while USER_PAGE_SIZE is the int form of the same 50.
     */
    public static final String KEY_PAGE = "page";
    public static final String KEY_PAGE_SIZE = "pagesize";
    public static final String KEY_OP_TYPE = "optype";
    public static final String KEY_STATUS = "status";
    public static final String KEY_TRAN_ID = "tranid";
    public static final String KEY_COMPLAINT = "complaint";
    public static final String KEY_WALLET = "wallet";
    public static final String KEY_SERVICE = "service";
    /** History rows asked for at a time; a reply with fewer than MIN_PAGE_SIZE rows ends paging. */
    public static final String PAGE_SIZE = "50";
    /**
     * With the bound at 1, only an empty reply ends paging: 0 rows is below it, while 1 or 30 rows
     * is not.
     */
    public static final int MIN_PAGE_SIZE = 1;
    /** Row statuses of the history (a transfer is a debit for its sender, a credit for its receiver). */
    public static final String STATUS_SUCCESS = "SUCCESS";
    /**
     * STATUS_REFUND and STATUS_REFUNDED further down are separate literals with the same REFUNDED
     * value.
     */
    public static final String STATUS_PENDING = "PENDING";
    public static final String STATUS_REFUND = "REFUNDED";
    public static final String STATUS_DEBIT = "DEBIT";
    public static final String STATUS_CREDIT = "CREDIT";
    /**
     * One of three no-time markers: NA here, a dash as TIMESTAMP_NONE, and EMPTY_TIMESTAMP; each
     * is its own string.
     */
    public static final String NO_TIMESTAMP = "NA";
    /**
     * Colors as #RRGGBB hex. COLOR_FAILURE, COLOR_FAILED and COLOR_REJECTED all chain back to
     * COLOR_ERROR, COLOR_PENDING to COLOR_WARNING, and COLOR_APPROVED to COLOR_SUCCESS.
     */
    public static final String COLOR_SUCCESS = "#2E7D32";
    public static final String COLOR_ERROR = "#C62828";
    public static final String COLOR_FAILURE = COLOR_ERROR;
    public static final String COLOR_WARNING = "#EF6C00";
    public static final String COLOR_PENDING = COLOR_WARNING;
    /**
     * Refers forward to CURRENCY through the class name, which Java allows. Because CURRENCY is a
     * compile-time constant, its value is inlined here at compile time rather than read while
     * still unset, and the labels built on this stay constants too.
     */
    public static final String CURRENCY_SYMBOL = AppConstants.CURRENCY;
    public static final String currencyPrefix = CURRENCY_SYMBOL;
    public static final String COLOR_FAILED = COLOR_FAILURE;
    // the money-transfer labels
    public static final String LABEL_TOTAL = "Limit " + CURRENCY_SYMBOL + " ";
    /**
     * Each label ends in a space, so a value appended directly reads right; for example,
     * LABEL_TOTAL + 5000 is Limit, the currency sign, a space, then 5000.
     */
    public static final String LABEL_BALANCE = CURRENCY_SYMBOL + " ";
    public static final String LABEL_COMMISSION = "Used " + CURRENCY_SYMBOL + " ";
    /**
     * These labels end in space-colon-space; for example, LABEL_IFSC followed by the code gives
     * IFSC : then the code.
     */
    public static final String LABEL_BANK = "Bank : ";
    public static final String LABEL_ACCOUNT = "A/C No : ";
    public static final String LABEL_IFSC = "IFSC : ";
    public static final String LABEL_STATUS = "Status : ";
    public static final String LABEL_AMOUNT = "Amount : ";
    public static final String LABEL_TRANS_ID = "Trans ID : ";
    public static final String LABEL_DATE = "Date : ";
    /** Operator logos: base URL + icon path + operator name + suffix. */
    public static final String IMAGE_SUFFIX = ".png";
    /**
     * There are several .png suffixes: IMAGE_SUFFIX with its aliases providerImageSuffix,
     * ICON_SUFFIX and IMAGE_PATH_SUFFIX, plus ICON_EXTENSION and IMAGE_EXTENSION as separate
     * literals. Changing one literal leaves the others as they are.
     */
    public static final String providerImageSuffix = IMAGE_SUFFIX;
    /** The AEPS/MATM report's kinds: AEPS rows carry an Aadhaar number, MATM rows a card number. */
    public static final String AEPS_REPORT_ONE = "AEPS";
    /**
     * AADHAAR_SERVICE_TYPE and CARD_SERVICE_TYPE alias these two report kinds.
     */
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
    /**
     * DTH_RECHARGE_URL, URL_RECHARGE and RECHARGE_URL all alias API_RECHARGE, so every recharge
     * kind shares one path.
     */
    public static final String DTH_RECHARGE_URL = API_RECHARGE;
    public static final String DTH_PLAN_URL = API_URL + "/dth/packages";
    public static final String KEY_ACTION = "action";
    public static final String ACTION_RECHARGE = "recharge";
    public static final String KEY_PIN = "pin";
    public static final String KEY_TRANSACTION_ID = "txnid";
    public static final String KEY_FORMAT = "format";
    public static final String RESPONSE_FORMAT = "json";
    /**
     * KEY_NUMBER is mobile, as are NUMBER, PARAM_NUMBER, EXTRA_NUMBER, PARAM_MOBILE and
     * EXTRA_MOBILE, so the recharged number and KEY_MOBILE share one key string.
     */
    public static final String KEY_NUMBER = KEY_MOBILE;
    /**
     * op is the request key for the operator, aliased by PARAM_OPERATOR, PARAM_OPERATOR_CODE and
     * OPERATOR_CODE. The Intent extra for it is providercode, a different string, and providerid
     * is a third.
     */
    public static final String KEY_OPERATOR = "op";
    public static final String KEY_AMOUNT = "amt";
    /**
     * KEY_EXTRA, KEY_EXTRA_INFO, PARAM_EXTRA and CUSTOMER_MOBILE all alias custmn.
     */
    public static final String KEY_CUSTOMER_MOBILE = "custmn";
    public static final String KEY_EXTRA = KEY_CUSTOMER_MOBILE;
    /**
     * The ten generic fields. Each has at least three other names further down (PARAM_FIELDn,
     * FIELDn, KEY_FIELD_n), all resolving to the same field1 to field10 strings.
     */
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
    /**
     * Fields 3 to 10 serve as flags in order: KEY_FLAG_FIRST is field3, so KEY_FLAG_EIGHTH ends on
     * field10.
     */
    public static final String KEY_DETAILS = KEY_FIELD2;
    public static final String KEY_FLAG_FIRST = KEY_FIELD3;
    public static final String KEY_FLAG_SECOND = KEY_FIELD4;
    public static final String KEY_FLAG_THIRD = KEY_FIELD5;
    public static final String KEY_FLAG_FOURTH = KEY_FIELD6;
    public static final String KEY_FLAG_FIFTH = KEY_FIELD7;
    public static final String KEY_FLAG_SIXTH = KEY_FIELD8;
    public static final String KEY_FLAG_SEVENTH = KEY_FIELD9;
    public static final String KEY_FLAG_EIGHTH = KEY_FIELD10;
    /**
     * A Unicode escape, which keeps the source ASCII; the LABEL_ strings and currencyPrefix get it
     * through CURRENCY_SYMBOL.
     */
    public static final String CURRENCY = "\u20B9";

    // intent extras of the operator picker, the recharge screens and the PIN screen
    public static final String EXTRA_TYPE = "type";
    /**
     * EXTRA_TYPE and EXTRA_SERVICE_TYPE (via KEY_TYPE) are both type, so an Intent cannot hold a
     * transaction type and a service type apart. EXTRA_PIN_FLOW, KEY_RECHARGE_TYPE, SERVICE_TYPE
     * and SERVICE_TYPE_KEY are type as well.
     */
    public static final String KEY_TRANSACTION_TYPE = EXTRA_TYPE;
    public static final String EXTRA_SERVICE_TYPE = KEY_TYPE;
    public static final String KEY_PROVIDER_TYPE = EXTRA_SERVICE_TYPE;
    /**
     * EXTRA_OPERATOR_CODE and OPERATOR_CODE_KEY alias providercode; EXTRA_OPERATOR_NAME and
     * BILL_PARAM_ONE_KEY alias providername.
     */
    public static final String EXTRA_PROVIDER_CODE = "providercode";
    public static final String KEY_OPERATOR_CODE = EXTRA_PROVIDER_CODE;
    public static final String EXTRA_PROVIDER_NAME = "providername";
    public static final String KEY_OPERATOR_NAME = EXTRA_PROVIDER_NAME;
    /**
     * Holds icon; EXTRA_PROVIDER_ICON, KEY_ICON_URL, KEY_ICON, KEY_OPERATOR_ICON, EXTRA_ICON_URL,
     * BILL_PARAM and BILL_PARAM_THREE_KEY all alias it.
     */
    public static final String IMAGE_URL = "icon";
    public static final String EXTRA_PROVIDER_ICON = IMAGE_URL;
    public static final String KEY_ICON_URL = IMAGE_URL;
    /**
     * KEY_SUMMARY and CONFIRM_MESSAGE alias text.
     */
    public static final String KEY_TEXT = "text";
    public static final String KEY_SUMMARY = KEY_TEXT;

    // service types (an operator's providertype); the first three send no customer mobile and no fields 3 to 10
    public static final String TYPE_RECHARGE = "Prepaid";
    /**
     * As providertype values, these must match character for character: DTH Connection has a space
     * and a capital C.
     */
    public static final String TYPE_DTH = "DTH";
    public static final String SERVICE_DTH_CONNECTION = "DTH Connection";
    public static final String TYPE_DTH_CONNECTION = SERVICE_DTH_CONNECTION;
    /**
     * TYPE_ONE to TYPE_THREE are these three types under other names.
     */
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
    /**
     * Fragment argument keys, distinct from the Intent extras: opcode and opname here against
     * providercode and providername there. phone is repeated by KEY_PHONE as its own literal.
     */
    public static final String OPCODE_KEY = "opcode";
    public static final String OPNAME_KEY = "opname";
    public static final String PRESET_PHONE_KEY = "phone";
    public static final String REQUEST_URL_PREFIX = API_URL;
    /**
     * Upper-case tokens for the plan URL templates, each standing for the session id, the mobile
     * number or the operator code. None contains another, and replacement is case-sensitive, so
     * replacing each in turn never rewrites part of a different token or of a lower-case path.
     */
    public static final String USER_KEY_PLACEHOLDER = "SESSIONID";
    public static final String PHONE_PLACEHOLDER = "MOBILENO";
    public static final String OPERATOR_PLACEHOLDER = "OPCODE";
    /**
     * MSG_PLEASE_WAIT aliases this, so one edit changes both progress texts.
     */
    public static final String PROGRESS_MESSAGE = "Please wait...";

    // recharge screens: the picker's other extra names, the lookups, and the last transactions
    public static final String EXTRA_SERVICE = EXTRA_SERVICE_TYPE;
    /** "1": the picker hands the operator back instead of opening its payment screen. */
    public static final String EXTRA_CATEGORY = KEY_FIELD1;
    /**
     * Alias of EXTRA_TYPE, so the PIN screen's flow travels under type.
     */
    public static final String EXTRA_PIN_FLOW = EXTRA_TYPE;
    public static final String KEY_EXTRA_INFO = KEY_CUSTOMER_MOBILE;
    public static final String KEY_ICON = IMAGE_URL;
    public static final String KEY_OPERATOR_ICON = IMAGE_URL;
    public static final String EXTRA_CIRCLE = "circle";
    public static final String SERVICE_PLANS = "plans";
    public static final String TYPE_DTH_PLAN = "dthplan";
    public static final String URL_RECHARGE = API_RECHARGE;
    public static final String URL_OPERATOR_LOOKUP = API_URL + "/operator-lookup";
    public static final String URL_LAST_TEN = API_URL + "/last-ten";
    /**
     * Same path as URL_LAST_TEN: the DTH details and the last ten transactions are one request
     * target.
     */
    public static final String URL_DTH_DETAILS = URL_LAST_TEN;
    public static final String URL_ROFFER = API_URL + "/dth/roffer";
    public static final String PLAN_BASE_URL = REQUEST_URL_PREFIX;
    public static final String PLACEHOLDER_SESSION = USER_KEY_PLACEHOLDER;
    public static final String PLACEHOLDER_NUMBER = PHONE_PLACEHOLDER;
    public static final String PLACEHOLDER_OPERATOR = OPERATOR_PLACEHOLDER;
    /**
     * Whatever the names suggest, KEY_CLIENT is format and CLIENT_VALUE is json, as are MODE and
     * PAYMENT_MODE_VALUE further down.
     */
    public static final String KEY_CLIENT = KEY_FORMAT;
    public static final String CLIENT_VALUE = RESPONSE_FORMAT;
    public static final String FORMAT_VALUE = RESPONSE_FORMAT;
    public static final String PARAM_SESSION = KEY_SESSION_ID;
    public static final String PARAM_NUMBER = KEY_NUMBER;
    public static final String PARAM_MOBILE = KEY_MOBILE;
    public static final String PARAM_OPERATOR = KEY_OPERATOR;
    public static final String PARAM_OPERATOR_CODE = KEY_OPERATOR;
    public static final String KEY_PROVIDER_ID = "providerid";
    public static final String PARAM_OPERATOR_ID = KEY_PROVIDER_ID;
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
    /** The number lookup's kind of number ("dth"). */
    public static final String PARAM_LOOKUP_TYPE = "lookup";
    public static final String PARAM_METHOD = "method";
    public static final String STATUS_FAILED = "FAILED";
    public static final String STATUS_REFUNDED = "REFUNDED";
    public static final String COLOR_REFUNDED = "#1565C0";
    public static final String COLOR_REFUND = COLOR_REFUNDED;
    /** A transaction time the server has not set; shown as it is. */
    public static final String EMPTY_TIMESTAMP = "0000-00-00T00:00:00";
    public static final String ICON_EXTENSION = ".png";

    // the operator picker's service types: an operator's providertype
    public static final String SERVICE_VIEW_ONLY = "View";
    /**
     * The picker's operator-pick type is the Prepaid value, the same as TYPE_RECHARGE and
     * TYPE_ONE.
     */
    public static final String SERVICE_PICK_OPERATOR = TYPE_RECHARGE;
    public static final String SERVICE_DTH = TYPE_DTH;
    /**
     * Each value must match an operator's providertype character for character; for example,
     * Municipal Taxes is plural although SERVICE_MUNICIPAL_TAX is not.
     */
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

    // bill payment (BbpsBillsActivity): its extras are the picker's, its payment is a recharge
    // request with the ten fields, and its bill fetch has its own request
    public static final String SERVICE_TYPE_KEY = EXTRA_SERVICE_TYPE;
    /**
     * These alias the picker's extras, so the bill screen's keys come out as type, providercode,
     * providername, icon and title.
     */
    public static final String OPERATOR_CODE_KEY = EXTRA_PROVIDER_CODE;
    public static final String BILL_PARAM_ONE_KEY = EXTRA_PROVIDER_NAME;
    public static final String BILL_PARAM_THREE_KEY = EXTRA_PROVIDER_ICON;
    public static final String TITLE_KEY = EXTRA_TITLE;
    /**
     * Alias of EXTRA_CATEGORY, which is field1: the selection flag and the first bill field share
     * that key, so one Intent cannot carry both apart.
     */
    public static final String SELECT_FLAG_KEY = EXTRA_CATEGORY;
    public static final String SERVICE_TYPE = EXTRA_TYPE;
    public static final String BILL_PARAM = IMAGE_URL;
    public static final String CONFIRM_MESSAGE = KEY_TEXT;
    public static final String RECHARGE_URL = API_RECHARGE;
    public static final String NUMBER = KEY_NUMBER;
    public static final String OPERATOR_CODE = KEY_OPERATOR;
    public static final String CUSTOMER_MOBILE = KEY_CUSTOMER_MOBILE;
    public static final String FIELD1 = KEY_FIELD1;
    public static final String FIELD2 = KEY_FIELD2;
    public static final String FIELD3 = KEY_FIELD3;
    public static final String FIELD4 = KEY_FIELD4;
    public static final String FIELD5 = KEY_FIELD5;
    public static final String FIELD6 = KEY_FIELD6;
    public static final String FIELD7 = KEY_FIELD7;
    public static final String FIELD8 = KEY_FIELD8;
    public static final String FIELD9 = KEY_FIELD9;
    public static final String FIELD10 = KEY_FIELD10;
    public static final String MODE = KEY_FORMAT;
    public static final String PAYMENT_MODE_VALUE = RESPONSE_FORMAT;
    /**
     * Despite its name, this is the /bill/fetch path.
     */
    public static final String URL_BILL_PAYMENT = API_URL + "/bill/fetch";
    public static final String KEY_FIELD_ONE = KEY_FIELD1;
    public static final String KEY_FIELD_TWO = KEY_FIELD2;
    public static final String KEY_FIELD_THREE = KEY_FIELD3;
    public static final String KEY_FIELD_FOUR = KEY_FIELD4;
    public static final String KEY_FIELD_FIVE = KEY_FIELD5;
    public static final String KEY_FIELD_SIX = KEY_FIELD6;
    public static final String KEY_FIELD_SEVEN = KEY_FIELD7;
    public static final String KEY_FIELD_EIGHT = KEY_FIELD8;
    public static final String KEY_FIELD_NINE = KEY_FIELD9;
    public static final String KEY_FIELD_TEN = KEY_FIELD10;
    public static final String DEFAULT_TYPE = VALUE_TYPE_DEFAULT;
    /** The service whose consumer numbers (vehicle numbers) are typed in capitals. */
    public static final String UPPERCASE_INPUT_SERVICE = SERVICE_FASTAG;
    /** The service whose bills are paid in full, never in part. */
    public static final String FIXED_BILL_SERVICE = SERVICE_INSURANCE;
    // scan & pay, accept payment by QR, wallet top-up by UPI
    public static final String REQUEST_SCAN_PAY = API_URL + "/scanpay/find";
    public static final String REQUEST_SCAN_PAY_TRANSFER = API_URL + "/scanpay/pay";
    /**
     * One QR path per name under /qr; none aliases another, so each name selects its own request
     * target.
     */
    public static final String ACTION_GET_QR = API_URL + "/qr/static";
    public static final String ACTION_ICICI_QR = API_URL + "/qr/icici";
    public static final String ACTION_RAZORPAY_QR = API_URL + "/qr/razorpay";
    public static final String ACTION_CLAREINFOTECH_QR = API_URL + "/qr/clareinfotech";
    public static final String ACTION_HDFC_QR = API_URL + "/qr/hdfc";
    public static final String ACTION_PHONEPE_QR = API_URL + "/qr/phonepe";
    /**
     * Four distinct order paths under /upi; URL_UPI_ORDER and URL_UPI_INTENT_ORDER differ only in
     * their path segments.
     */
    public static final String UPI_ORDER_URL = API_URL + "/upi/order";
    public static final String UPI_PAYU_ORDER_URL = API_URL + "/upi/payu/order";
    public static final String URL_UPI_ORDER = API_URL + "/upi/mrobo/order";
    public static final String URL_UPI_INTENT_ORDER = API_URL + "/upi/mrobo2/order";
    public static final String KEY_MOBILE_NUMBER = KEY_MOBILE;
    /**
     * KEY_MERCHANT_ID is userid, so the merchant is sent under the same field as the user.
     */
    public static final String KEY_MERCHANT_ID = KEY_USER_ID;
    public static final String KEY_PAYMENT_TYPE = "paymenttype";
    public static final String KEY_PAYEE_ID = "payeeid";
    /** The wallet a payment goes to or comes from ("main" or "dmr") travels as the mode. */
    public static final String WALLET_TYPE = KEY_MODE;
    /**
     * WALLET_TYPE and PARAM_TYPE are both mode, so the wallet rides under KEY_MODE;
     * PARAM_WALLET_TYPE, which is wallettype, is a different key.
     */
    public static final String AMOUNT = KEY_AMOUNT;
    public static final String FIXED_PARAM_KEY = COMMON_PARAM_KEY;
    public static final String FIXED_PARAM_VALUE = COMMON_PARAM_VALUE;
    public static final String PARAM_TYPE = KEY_MODE;
    public static final String PARAM_AMOUNT = KEY_AMOUNT;
    /** The payee found by the scan-and-pay lookup (the lookup's reply), and where it was read from. */
    public static final String EXTRA_QR_DATA = "qrdata";
    public static final String EXTRA_IS_FROM_GALLERY = "isfromgallery";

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
    /**
     * The enable pair and the disable pair each go request, then verify; despite its name,
     * ACTION_PIN_CHANGE_VERIFY is the disable verify.
     */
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
    /**
     * Mutable screen state held in plain static fields with no locking or volatile. Every screen
     * sees them; they start from these values in each new process and change only when code
     * assigns them.
     */
    public static boolean historyLoaded = false;
    /** The money-transfer screens that show the sender's limits and the wallet balance. */
    public static ActionListener2 CURRENT_ACTIVITY_A, CURRENT_ACTIVITY_B, actionListener;
    /**
     * Static references to listener screens, like those just above: a screen held here stays
     * reachable after it closes until the field is overwritten or set to null.
     */
    public static ActionListener2 TAB_SECOND, TAB_THIRD, TAB_FOURTH;
    /** The IFSC of the beneficiary added last. */
    public static String TRANSFER_MODE_KEY = "IFSC";
    public static int selectedPosition = 0;
    /** 1 once a transfer got an answer. */
    public static int transactionState = 0;
    /** Whether the history has rows beyond those shown; a full page sets it, an empty reply clears it. */
    public static boolean hasMoreHistory = false;

    // the start path: splash, login, OTP, registration, the main screen and its home, the profile
    public static final long SPLASH_DELAY_MS = 2000L;
    /**
     * Version plus a space; for example, VERSION_PREFIX + APP_VERSION reads Version 5.0.
     */
    public static final String VERSION_PREFIX = VERSION_LABEL + " ";
    /**
     * Go by the paths: ACTION_SEND_OTP is /app-info and ACTION_OTP is /forgot-password, while the
     * login OTP steps are ACTION_RESEND_OTP and ACTION_VERIFY_OTP.
     */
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
    /**
     * The account check's on and off paths, a pair like the PIN enable and disable.
     */
    public static final String URL_ACCOUNT_CHECK_ENABLED = API_URL + "/account-check/enable";
    public static final String URL_ACCOUNT_CHECK_DISABLED = API_URL + "/account-check/disable";
    /** Both are LoginResponseHandler "1" requests: the profile again, for the stored credentials. */
    public static final String URL_PENDING_REQUESTS = API_URL + "/pending-requests";
    public static final String USER_DETAILS_URL = API_URL + "/user-details";
    public static final String URL_BALANCE = API_URL + "/balance";
    public static final String URL_USER_INFO = API_URL + "/user-info";
    /**
     * Holds the /last-transactions path, whatever its name says.
     */
    public static final String URL_PAYMENT_STATUS = API_URL + "/last-transactions";
    public static final String URL_ACCOUNT_SUMMARY = API_URL + "/account-summary";
    public static final String PROFILE_UPDATE_URL = API_URL + "/profile/update";
    /** Where the server keeps its files (photos, logos, operator icons). */
    public static final String IMAGE_BASE_URL = BASE_URL + "/files/";
    public static final String IMAGE_EXTENSION = ".png";
    public static final String HELP_URL = BASE_URL + "/help";
    /**
     * A share template ending in the same TEXT token as CONTACT_URI_TEMPLATE.
     */
    public static final String SHARE_URL_TEMPLATE = "https://wa.me/TEXT";

    public static final String KEY_SESSION_TOKEN = KEY_SESSION_ID;
    public static final String KEY_USER_CODE = KEY_SESSION_ID;
    public static final String VALUE_APP_TYPE = APP_TYPE;
    /**
     * A separate APP literal, equal to SOURCE_APP but not linked to it.
     */
    public static final String APP_REQUEST_TYPE = "APP";
    public static final String APP_SOURCE = SOURCE_APP;
    /**
     * devicetoken and fcmtoken are two distinct keys, while KEY_DEVICE_MODEL and KEY_DEVICE_SERIAL
     * alias devicename and deviceid.
     */
    public static final String KEY_DEVICE_TOKEN = "devicetoken";
    public static final String KEY_FCM_TOKEN = "fcmtoken";
    public static final String KEY_DEVICE_MODEL = KEY_DEVICE_NAME;
    public static final String KEY_DEVICE_SERIAL = KEY_DEVICE_ID;
    public static final String KEY_OTP = "otp";
    public static final String KEY_LOCATION = "location";
    public static final String CHANNEL_ANDROID = "ANDROID";
    public static final String KEY_FIRST_NAME = "firstname";
    public static final String KEY_LAST_NAME = "lastname";
    public static final String KEY_REFERRAL_CODE = "referralcode";
    public static final String KEY_EXTRA_FIELD = "extrafield";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_BIRTH_DATE = "dob";
    /** The session's logged-in flag. */
    public static final String KEY_LOGIN_STATUS = "loggedin";
    public static final boolean LOGGED_OUT = false;

    /** A transaction's timestamp when it has none. */
    public static final String TIMESTAMP_NONE = "-";
    /**
     * BBPS_MENU_TITLE aliases BBPS_OPERATOR_NAME, so the menu title and the operator name are one
     * string.
     */
    public static final String BBPS_OPERATOR_NAME = "BBPS";
    public static final String BBPS_MENU_TITLE = BBPS_OPERATOR_NAME;
    /** What the home screen's grids hand the operator picker: its service and an empty category. */
    public static final String EXTRA_PREFILL = EXTRA_CATEGORY;
    /**
     * Go by the values: each TYPE_MENU_ name holds one of the SERVICE_ strings (TYPE_MENU_106, for
     * example, is DTH Connection), so editing a SERVICE_ value changes that entry too.
     */
    public static final String EXTRA_ICON_URL = EXTRA_PROVIDER_ICON;
    public static final String TYPE_MENU_102 = SERVICE_DTH;
    public static final String TYPE_MENU_103 = SERVICE_POSTPAID;
    public static final String TYPE_MENU_104 = SERVICE_ELECTRICITY;
    public static final String TYPE_MENU_105 = SERVICE_GAS;
    public static final String TYPE_MENU_106 = SERVICE_DTH_CONNECTION;
    public static final String TYPE_MENU_201 = SERVICE_WATER;
    public static final String TYPE_MENU_202 = SERVICE_INSURANCE;
    public static final String TYPE_MENU_203 = SERVICE_BROADBAND;
    public static final String TYPE_MENU_204 = SERVICE_LANDLINE;
    public static final String TYPE_MENU_205 = SERVICE_LPG;
    public static final String TYPE_MENU_206 = SERVICE_FASTAG;
    public static final String TYPE_MENU_300 = SERVICE_LOAN_REPAYMENT;
    public static final String TYPE_MENU_301 = SERVICE_CREDIT_CARD;
    public static final String TYPE_MENU_302 = SERVICE_RECURRING_DEPOSIT;
    public static final String TYPE_MENU_303 = SERVICE_CABLE_TV;
    public static final String TYPE_MENU_304 = SERVICE_MUNICIPAL_TAX;
    public static final String TYPE_MENU_305 = SERVICE_MUNICIPAL_SERVICES;
    public static final String TYPE_MENU_306 = SERVICE_HOUSING_SOCIETY;
    public static final String TYPE_MENU_307 = SERVICE_HOSPITAL;
    public static final String TYPE_MENU_308 = SERVICE_HEALTH_INSURANCE;
    public static final String TYPE_MENU_309 = SERVICE_SUBSCRIPTION;
    public static final String TYPE_MENU_310 = SERVICE_CLUB;
    public static final String TYPE_MENU_311 = SERVICE_EDUCATION_FEES;
    public static final String TYPE_MENU_312 = SERVICE_DONATION;
    public static final String TYPE_MENU_313 = SERVICE_RENTAL;
    public static final String TYPE_MENU_314 = SERVICE_PREPAID_METER;
    public static final String TYPE_MENU_315 = SERVICE_NCMC;

    // KYC: the profile's KYC form (KycUpdateActivity) and the money-transfer KYC with its OTP (ipaykyc)
    public static final String EXTRA_SOURCE = "source";
    /** The profile comes again from a LoginResponseHandler "1" request, which carries the KYC record. */
    public static final String ENDPOINT_FETCH_PROFILE = URL_LOGIN;
    /**
     * Each check below has its own path. Mobile, email and Aadhaar come as send-then-confirm
     * pairs, while PAN, GSTIN, bank and voter id take one step each.
     */
    public static final String ENDPOINT_FETCH_KYC = API_URL + "/kyc/details";
    public static final String ENDPOINT_SUBMIT_KYC = API_URL + "/kyc/submit";
    public static final String ENDPOINT_SAVE_KYC = API_URL + "/kyc/save";
    public static final String ENDPOINT_SUBMIT_KYC_FORM = API_URL + "/kyc/form";
    /**
     * ENDPOINT_SEND_MOBILE_OTP sits under /kyc/form, beside ENDPOINT_SUBMIT_KYC_FORM, apart from
     * the /kyc/verify mobile pair.
     */
    public static final String ENDPOINT_SEND_MOBILE_OTP = API_URL + "/kyc/form/otp";
    public static final String ENDPOINT_VERIFY_MOBILE_SEND = API_URL + "/kyc/verify/mobile";
    public static final String ENDPOINT_VERIFY_MOBILE_CONFIRM = API_URL + "/kyc/verify/mobile/confirm";
    public static final String ENDPOINT_VERIFY_EMAIL_SEND = API_URL + "/kyc/verify/email";
    public static final String ENDPOINT_VERIFY_EMAIL_CONFIRM = API_URL + "/kyc/verify/email/confirm";
    public static final String ENDPOINT_VERIFY_AADHAAR_SEND = API_URL + "/kyc/verify/aadhaar";
    public static final String ENDPOINT_VERIFY_AADHAAR_CONFIRM = API_URL + "/kyc/verify/aadhaar/confirm";
    public static final String ENDPOINT_VERIFY_PAN = API_URL + "/kyc/verify/pan";
    public static final String ENDPOINT_VERIFY_GSTIN = API_URL + "/kyc/verify/gstin";
    public static final String ENDPOINT_VERIFY_BANK = API_URL + "/kyc/verify/bank";
    public static final String ENDPOINT_VERIFY_VOTER_ID = API_URL + "/kyc/verify/voterid";
    /** The money-transfer KYC: the first request and the resend are one request, with one set of keys. */
    public static final String REQ_IPAY_KYC = API_URL + "/ipay/kyc";
    /**
     * Alias of REQ_IPAY_KYC; the OTP it leads to is checked at URL_KYC_OTP_VERIFY.
     */
    public static final String URL_KYC_REQUEST = REQ_IPAY_KYC;
    public static final String URL_KYC_OTP_VERIFY = API_URL + "/ipay/kyc/verify";
    /** Where the server keeps the KYC documents. */
    public static final String BASE_FILE_URL = IMAGE_BASE_URL;
    /**
     * Lower-case android, equal to COMMON_PARAM_VALUE but a separate literal.
     */
    public static final String VALUE_PLATFORM_ANDROID = "android";
    public static final String SESSION_KEY_LOGGED_IN = KEY_LOGIN_STATUS;
    public static final String COLOR_APPROVED = COLOR_SUCCESS;
    public static final String COLOR_REJECTED = COLOR_FAILED;
    public static final String KEY_VALUE = "value";
    /**
     * otpreference here and otpReferenceID as PARAM_OTP_REFERENCE_ID are different keys, because
     * key matching is case-sensitive.
     */
    public static final String KEY_OTP_REFERENCE = "otpreference";
    public static final String KEY_HASH = "hash";
    public static final String KEY_AADHAAR = "aadhaar";
    public static final String KEY_PANCARD = "pancard";
    public static final String KEY_PAN = KEY_PANCARD;
    public static final String KEY_GSTIN = "gstin";
    public static final String KEY_VOTER_ID = "voterid";
    public static final String KEY_BANK_ACCOUNT = "accountno";
    public static final String KEY_ACNO = KEY_BANK_ACCOUNT;
    public static final String KEY_MIDDLE_NAME = "middlename";
    public static final String KEY_FATHER_NAME = "fathername";
    public static final String KEY_DOB = KEY_BIRTH_DATE;
    public static final String KEY_CITY = "city";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_STATE = "state";
    public static final String KEY_PINCODE = "pincode";
    public static final String KEY_DISTRICT = "district";
    public static final String KEY_KYC_AADHAAR = KEY_AADHAAR;
    public static final String KEY_KYC_PAN = KEY_PANCARD;
    public static final String KEY_KYC_GSTIN = KEY_GSTIN;
    public static final String KEY_AADHAAR_FRONT_IMAGE = "aadhaarfront";
    public static final String KEY_AADHAAR_BACK_IMAGE = "aadhaarback";
    public static final String KEY_PAN_IMAGE = "pancardimage";
    public static final String KEY_PROFILE_IMAGE = "profileimage";
    public static final String KEY_SHOP_IMAGE = "shopimage";
    public static final String KEY_GST_IMAGE = "gstimage";
    public static final String KEY_BANK_IMAGE = "bankimage";
    public static final String KEY_PASSPORT_IMAGE = "passportimage";
    public static final String FORMAT_JSON = RESPONSE_FORMAT;
    public static final String PARAM_EMAIL = KEY_EMAIL;
    public static final String PARAM_AADHAAR = KEY_AADHAAR;
    public static final String PARAM_PAN = KEY_PANCARD;
    public static final String PARAM_ACCOUNT_NUMBER = KEY_ACNO;
    public static final String PARAM_IFSC = KEY_IFSC;
    public static final String PARAM_SESSION_TOKEN = KEY_SESSION_ID;
    public static final String SOURCE = SOURCE_APP;
    public static final String PARAM_OTP_REFERENCE_ID = "otpReferenceID";
    public static final String PARAM_HASH = KEY_HASH;
    public static final String PARAM_OTP = KEY_OTP;

    // screens that reach each other: the main screen (its drawer) and the home dashboard
    public static ActionListener2 menuListener;
    /**
     * Like the listeners below, null until a screen assigns it, so a caller must check it before
     * invoking it.
     */
    public static ActionListener2 homeListener;
    /** The recharge screen that hears of the amount picked on the plan screen. */
    public static listener.AmountSelectListener amountListener;
    /** The screen that hears of the operator picked in the operator grid. */
    public static listener.BillSelectListener operatorListener;
    /** The screen that refreshes after a transaction made on the PIN screen. */
    public static listener.ActionListener2 rechargeListener;

    // users and wallet: downline accounts, user lists, balance moves
    public static final String URL_PACKAGE_LIST = API_URL + "/packages";
    public static final String URL_CREATE_ACCOUNT = API_URL + "/users/create";
    public static final String URL_USER_LIST = API_URL + "/users";
    /** The amount submitted from the user list: the main wallet's minimum balance. */
    public static final String URL_SUBMIT_AMOUNT = API_URL + "/users/minimum-balance";
    public static final String REQUEST_RESET_URL = API_URL + "/users/reset-password";
    public static final String UNLOCK_USER_URL = API_URL + "/users/unlock";
    /**
     * The credit and debit pair; approveRequestUrl further down aliases the credit path.
     */
    public static final String URL_CREDIT_BALANCE = API_URL + "/balance/credit";
    public static final String URL_DEBIT_BALANCE = API_URL + "/balance/debit";
    public static final String URL_PAYMENT_MODES = API_URL + "/payment-modes";
    /**
     * The datachecker key with the value android, the same as COMMON_PARAM_VALUE through APP_TYPE.
     */
    public static final String KEY_DATA_CHECKER = "datachecker";
    public static final String dataChecker = APP_TYPE;
    public static final String KEY_ROLE = "role";
    public static final String KEY_PACKAGE_ID = "packageid";
    public static final String KEY_COMPANY_NAME = "companyname";
    public static final String KEY_ID_NUMBER = "idnumber";
    /**
     * Each ROLE_NAME_ shares its suffix with a USER_TYPE_; for example, ROLE_NAME_VENDOR is
     * Retailer and USER_TYPE_VENDOR is Vendor.
     */
    public static final String ROLE_NAME_SDEALER = "Super Distributor";
    public static final String ROLE_NAME_MDEALER = "Master Distributor";
    public static final String ROLE_NAME_DEALER = "Distributor";
    public static final String ROLE_NAME_VENDOR = "Retailer";
    /**
     * User type values are mixed case, and USER_TYPE_DEFAULT is lower-case user; string matches
     * are exact.
     */
    public static final String USER_TYPE_SDEALER = "SDealer";
    public static final String USER_TYPE_MDEALER = "MDealer";
    public static final String USER_TYPE_DEALER = "Dealer";
    public static final String USER_TYPE_VENDOR = "Vendor";
    /** Any other role: it may not move balance. */
    public static final String USER_TYPE_DEFAULT = "user";
    /** The user list's type: the request key, and the extra that opens the list. */
    public static final String KEY_USER_TYPE = "usertype";
    public static final String EXTRA_USER_TYPE = KEY_USER_TYPE;
    public static final String MODE_APP = SOURCE_APP;
    public static final String REQUEST_TYPE_USERS = "USERS";
    /**
     * A compile-time true, inlined into reading classes when they compile.
     */
    public static final boolean FETCH_WITH_PROGRESS = true;
    /** The user a balance transfer is for: the user list hands its login name (mobile) over. */
    public static final String EXTRA_MOBILE = KEY_MOBILE;
    /**
     * EXTRA_USERNAME is mobile, while KEY_USERNAME and PARAM_USERNAME are username, so the extra
     * and the request key differ.
     */
    public static final String EXTRA_USERNAME = EXTRA_MOBILE;
    public static final String KEY_USERNAME = KEY_USER_NAME;
    /** A user's photo: files address + prefix + login name + suffix. */
    public static final String IMAGE_PATH_PREFIX = "files/profile/";
    public static final String IMAGE_PATH_SUFFIX = IMAGE_SUFFIX;
    /** User list pages: a page below MIN_USER_COUNT adds nothing, a full one may have more. */
    public static final int MIN_USER_COUNT = 1;
    /**
     * An int, while PAGE_SIZE holds the same 50 as a string; counts compare against this one
     * without parsing.
     */
    public static final int USER_PAGE_SIZE = 50;
    public static boolean HAS_MORE_USERS = false;
    public static final String PARAM_USERNAME = KEY_USER_NAME;
    /**
     * paymentmode, reference, wallettype and remark. KEY_PAYMENT_MODE, KEY_REFERENCE,
     * KEY_WALLET_TYPE and the camel-case names further down alias the first three.
     */
    public static final String PARAM_PAYMENT_MODE = "paymentmode";
    public static final String PARAM_REFERENCE = "reference";
    public static final String PARAM_WALLET_TYPE = "wallettype";
    public static final String PARAM_REMARK = "remark";
    /** Whether the balance transfer screen asks the server for the payment modes (once). */
    public static boolean loadPaymentModes = true;
    /** The screen that shows the balance, told when a balance transfer changed it. */
    public static listener.ScreenActionListener balanceListener;

    // users and wallet: downline report, commission, company bank accounts
    public static final String USER_LIST_URL = API_URL + "/downline/users";
    /**
     * DOWN_LINE_URL is /downline and USER_LIST_URL is /downline/users; URL_USER_LIST is another
     * path, /users.
     */
    public static final String DOWN_LINE_URL = API_URL + "/downline";
    public static final String COMMON_KEY = COMMON_PARAM_KEY;
    public static final String COMMON_VALUE = COMMON_PARAM_VALUE;
    /** The downline report's rows: from the first (0) up to the hundredth. */
    public static final String FROM_KEY = "from";
    public static final String TO_KEY = "to";
    /**
     * Kept as strings, so they go into a string parameter map as they are.
     */
    public static final String DEFAULT_FROM = "0";
    public static final String DEFAULT_TO = "100";
    public static final String FROM_DATE_KEY = KEY_FROM_DATE;
    public static final String TO_DATE_KEY = KEY_TO_DATE;
    /** The one user whose transactions the downline report lists (login name; "" for all). */
    public static final String DOWN_LINE_USER_KEY = "downlineuser";
    /** Whether the downline report's fetches show a progress dialog. */
    public static boolean showProgress = false;
    public static final String COMMISSION_URL = API_URL + "/commission";
    public static final String ICON_SUFFIX = IMAGE_SUFFIX;
    public static final String URL_BANKS = API_URL + "/banks";
    /**
     * BANK_ACCOUNTS_URL is /api/banks, not the DMR_URL or DMR6_URL banks paths of the money
     * transfer.
     */
    public static final String BANK_ACCOUNTS_URL = URL_BANKS;

    // users and wallet: payment requests (raised, listed, cancelled, approved or rejected above)
    public static final String URL_PAYMENT_REQUEST = API_URL + "/payment-request";
    /**
     * MY_REQUESTS_URL roots three more paths, with /cancel, /incoming and /update appended to it;
     * URL_PAYMENT_REQUEST is the separate singular path.
     */
    public static final String MY_REQUESTS_URL = API_URL + "/payment-requests";
    public static final String REQUEST_ACTION_URL = MY_REQUESTS_URL + "/cancel";
    public static final String PAYMENT_REQUEST_URL = MY_REQUESTS_URL + "/incoming";
    public static final String updateRequestUrl = MY_REQUESTS_URL + "/update";
    /** Approving a request credits its amount to the requester: a balance credit. */
    public static final String approveRequestUrl = URL_CREDIT_BALANCE;
    public static final String KEY_PAYMENT_MODE = PARAM_PAYMENT_MODE;
    public static final String KEY_REFERENCE = PARAM_REFERENCE;
    public static final String KEY_WALLET_TYPE = PARAM_WALLET_TYPE;
    public static final String KEY_BANK = "bank";
    public static final String SOURCE_NAME = SOURCE_APP;
    public static final String sessionIdKey = KEY_SESSION_ID;
    public static final String usernameKey = PARAM_USERNAME;
    public static final String amountKey = KEY_AMOUNT;
    /**
     * paymentModeIdKey is paymentmode and requestTypeKey is wallettype, whatever their names
     * suggest.
     */
    public static final String paymentModeIdKey = PARAM_PAYMENT_MODE;
    public static final String requestTypeKey = PARAM_WALLET_TYPE;
    public static final String actionKey = KEY_ACTION;
    public static final String authTokenKey = KEY_AUTH_TOKEN;
    public static final String formatKey = PARAM_FORMAT;
    public static final String formatValue = RESPONSE_FORMAT;
    /** The request (rid) and its new status (rstatus "1" approved, "2" rejected, with rreason). */
    public static final String rid = "rid";
    /**
     * For example, approving request 12 sends rid=12 with rstatus=1, and rejecting it sends
     * rstatus=2 with the reason under rreason.
     */
    public static final String rstatus = "rstatus";
    public static final String rreason = "rreason";
    public static final String profileImagePath = IMAGE_PATH_PREFIX;
    public static final String profileImageSuffix = IMAGE_PATH_SUFFIX;
    /** Whether the payment request form asks the server for the payment modes and banks (once). */
    public static boolean reloadPaymentModes = true;
    /**
     * Both start true in each process, so every new process loads the modes and banks again.
     */
    public static boolean reloadBanks = true;
    /** Whether loading the incoming requests shows a progress dialog: after the first list, and on refresh. */
    public static boolean SHOW_PROGRESS = false;
    /**
     * A final false beside the mutable SHOW_PROGRESS; it cannot be switched at run time.
     */
    public static final boolean REFRESH_PROGRESS = false;
    /** The list of the user's own payment requests, told when a new one was sent. */
    public static listener.ActionListener paymentRequestListener;
}
