/*
 * Holds layout ids as public static ints that are not final: 113 fixed literals named by letter,
 * then fields read from R.layout. The literal series interleave, each run ending one below where
 * the next begins; for example, layoutLowerZ is 2131558453 and layoutUpperA is 2131558454. Several
 * R.layout fields share an entry, while some similarly named pairs read different ones, so the
 * right-hand side, not the field name, decides which layout a field gives.
 */
package app.res;

public abstract class LayoutIds
{
    /**
     * layoutUpperA to layoutUpperZ rise by exactly one per letter, from 2131558454 to 2131558479,
     * so in this run the letter does fix the value.
     */
    public static int layoutUpperA = 2131558454;

    /**
     * The uppercase 0 series begins at 2131558527, right after layoutLowerZ0 at 2131558526.
     */
    public static int layoutUpperA0 = 2131558527;

    public static int layoutUpperB = 2131558455;

    public static int layoutUpperB0 = 2131558528;

    public static int layoutUpperC = 2131558456;

    /**
     * C0 at 2131558531 follows B0 at 2131558528 with a step of three, the first gap in the
     * uppercase 0 series.
     */
    public static int layoutUpperC0 = 2131558531;

    public static int layoutUpperD = 2131558457;

    public static int layoutUpperD0 = 2131558532;

    public static int layoutUpperE = 2131558458;

    public static int layoutUpperE0 = 2131558534;

    public static int layoutUpperF = 2131558459;

    public static int layoutUpperF0 = 2131558535;

    public static int layoutUpperG = 2131558460;

    public static int layoutUpperG0 = 2131558536;

    public static int layoutUpperH = 2131558461;

    public static int layoutUpperH0 = 2131558537;

    public static int layoutUpperI = 2131558462;

    public static int layoutUpperI0 = 2131558538;

    public static int layoutUpperJ = 2131558463;

    public static int layoutUpperJ0 = 2131558539;

    public static int layoutUpperK = 2131558464;

    public static int layoutUpperK0 = 2131558540;

    public static int layoutUpperL = 2131558465;

    public static int layoutUpperL0 = 2131558541;

    public static int layoutUpperM = 2131558466;

    public static int layoutUpperM0 = 2131558542;

    public static int layoutUpperN = 2131558467;

    public static int layoutUpperN0 = 2131558543;

    public static int layoutUpperO = 2131558468;

    public static int layoutUpperO0 = 2131558544;

    public static int layoutUpperP = 2131558469;

    public static int layoutUpperP0 = 2131558545;

    public static int layoutUpperQ = 2131558470;

    public static int layoutUpperQ0 = 2131558546;

    public static int layoutUpperR = 2131558471;

    public static int layoutUpperR0 = 2131558547;

    public static int layoutUpperS = 2131558472;

    public static int layoutUpperS0 = 2131558548;

    public static int layoutUpperT = 2131558473;

    public static int layoutUpperT0 = 2131558549;

    public static int layoutUpperU = 2131558474;

    public static int layoutUpperU0 = 2131558550;

    public static int layoutUpperV = 2131558475;

    public static int layoutUpperV0 = 2131558551;

    public static int layoutUpperW = 2131558476;

    public static int layoutUpperW0 = 2131558552;

    public static int layoutUpperX = 2131558477;

    public static int layoutUpperX0 = 2131558553;

    public static int layoutUpperY = 2131558478;

    /**
     * Y0 at 2131558612 sits 59 above X0 at 2131558553, although A0 to X0 step by at most three.
     */
    public static int layoutUpperY0 = 2131558612;

    public static int layoutUpperZ = 2131558479;

    public static int layoutUpperZ0 = 2131558614;

    /**
     * layoutLowerA at 2131558412 stands apart, 17 below layoutLowerB; b to z then rise by one
     * each, ending at 2131558453.
     */
    public static int layoutLowerA = 2131558412;

    /**
     * The lowercase 0 series starts at 2131558480, one above layoutUpperZ.
     */
    public static int layoutLowerA0 = 2131558480;

    /**
     * Letters a to i carry a 1 field, running from 2131558615 to 2131558635 and starting one above
     * layoutUpperZ0 at 2131558614.
     */
    public static int layoutLowerA1 = 2131558615;

    public static int layoutLowerB = 2131558429;

    public static int layoutLowerB0 = 2131558481;

    public static int layoutLowerB1 = 2131558616;

    public static int layoutLowerC = 2131558430;

    public static int layoutLowerC0 = 2131558482;

    public static int layoutLowerC1 = 2131558617;

    public static int layoutLowerD = 2131558431;

    public static int layoutLowerD0 = 2131558483;

    public static int layoutLowerD1 = 2131558618;

    public static int layoutLowerE = 2131558432;

    public static int layoutLowerE0 = 2131558484;

    /**
     * e1 at 2131558622 sits four above d1, and h1 at 2131558634 sits eight above g1, so the 1
     * series is not evenly spaced.
     */
    public static int layoutLowerE1 = 2131558622;

    public static int layoutLowerF = 2131558433;

    public static int layoutLowerF0 = 2131558485;

    public static int layoutLowerF1 = 2131558625;

    public static int layoutLowerG = 2131558434;

    public static int layoutLowerG0 = 2131558488;

    public static int layoutLowerG1 = 2131558626;

    public static int layoutLowerH = 2131558435;

    public static int layoutLowerH0 = 2131558489;

    public static int layoutLowerH1 = 2131558634;

    public static int layoutLowerI = 2131558436;

    /**
     * i0 at 2131558507 sits 18 above h0 at 2131558489, the widest step in the lowercase 0 series.
     */
    public static int layoutLowerI0 = 2131558507;

    public static int layoutLowerI1 = 2131558635;

    public static int layoutLowerJ = 2131558437;

    public static int layoutLowerJ0 = 2131558508;

    public static int layoutLowerK = 2131558438;

    public static int layoutLowerK0 = 2131558509;

    public static int layoutLowerL = 2131558439;

    public static int layoutLowerL0 = 2131558510;

    public static int layoutLowerM = 2131558440;

    public static int layoutLowerM0 = 2131558511;

    public static int layoutLowerN = 2131558441;

    public static int layoutLowerN0 = 2131558512;

    public static int layoutLowerO = 2131558442;

    public static int layoutLowerO0 = 2131558513;

    public static int layoutLowerP = 2131558443;

    public static int layoutLowerP0 = 2131558514;

    public static int layoutLowerQ = 2131558444;

    public static int layoutLowerQ0 = 2131558516;

    public static int layoutLowerR = 2131558445;

    public static int layoutLowerR0 = 2131558517;

    public static int layoutLowerS = 2131558446;

    public static int layoutLowerS0 = 2131558518;

    public static int layoutLowerT = 2131558447;

    public static int layoutLowerT0 = 2131558519;

    public static int layoutLowerU = 2131558448;

    public static int layoutLowerU0 = 2131558520;

    public static int layoutLowerV = 2131558449;

    public static int layoutLowerV0 = 2131558521;

    public static int layoutLowerW = 2131558450;

    public static int layoutLowerW0 = 2131558522;

    public static int layoutLowerX = 2131558451;

    public static int layoutLowerX0 = 2131558524;

    public static int layoutLowerY = 2131558452;

    public static int layoutLowerY0 = 2131558525;

    public static int layoutLowerZ = 2131558453;

    public static int layoutLowerZ0 = 2131558526;

    /** The settings screens' layouts. */
    public static int activityVoiceNotification = R.layout.activity_voice_notification;
    public static int updatePassword = R.layout.activity_update_password;

    /** Named layouts, pointing at the generated R. */
    public static int activityHelpline = R.layout.activity_helpline;
    public static int activityLogShow = R.layout.activity_log_show;
    public static int activityLoginDeviceHistory = R.layout.activity_login_device_history;
    public static int item_last_login = R.layout.item_last_login;


    /** The start path's layouts. */
    public static int dialogTabGrid = R.layout.dialog_tab_grid;
    public static int fragmentHome = R.layout.fragment_home;
    public static int itemLastTransaction = R.layout.item_last_transaction;
    /**
     * item_menu_tab_list and item_menu_tab, further down, read different entries.
     */
    public static int item_menu_tab_list = R.layout.item_menu_tab_list;
    public static int profileLayout = R.layout.activity_user_profile;
    public static int splashScreen = R.layout.activity_splash;
    /** Money transfer (DMR). */
    public static int activityMoneyIpay = R.layout.activity_money_ipay;
    /**
     * activityCreateSenderActCode and activity_ipay_create_sender both read
     * R.layout.activity_create_sender, so the two fields are equal.
     */
    public static int activityCreateSenderActCode = R.layout.activity_create_sender;
    public static int activity_ipay_create_sender = R.layout.activity_create_sender;
    public static int ipayTabsLayout = R.layout.ipay_tabs;
    public static int activityIpayTransfer = R.layout.activity_ipay_transfer;
    public static int fragmentDmrTransfer = R.layout.fragment_dmr_transfer;
    public static int dialogBankList = R.layout.dialog_bank_list;
    public static int fragmentBeneficiary = R.layout.fragment_beneficiary;
    public static int fragmentDmrTransactions = R.layout.fragment_dmr_transactions;
    public static int activityIpayOtp = R.layout.activity_ipay_otp;
    public static int activityReportBal = R.layout.activity_report_bal;
    public static int transactionNumber = R.layout.activity_transaction_number;
    /**
     * transactionItem reads item_report_transaction, while TRANSACTION_ITEM below reads
     * item_aeps_transaction, a different layout despite the similar name.
     */
    public static int transactionItem = R.layout.item_report_transaction;
    public static int activityTransactionPin = R.layout.activity_transaction_pin;
    public static int activityMobileRecharge = R.layout.activity_mobile_recharge;
    /**
     * dialogSearchList, searchListDialog and listDialog all read R.layout.dialog_search_list.
     */
    public static int dialogSearchList = R.layout.dialog_search_list;
    public static int itemLastTen = R.layout.item_last_ten;
    public static int item_operator = R.layout.item_operator;

    /** Bill payment (BbpsBillsActivity). */
    public static int searchListDialog = R.layout.dialog_search_list;
    public static int listDialog = R.layout.dialog_search_list;
    public static int activityCreateAccount = R.layout.activity_create_account;
    public static int activityUsersList = R.layout.activity_users_list;
    public static int activityScanPayNormal = R.layout.activity_scan_pay_normal;
    /**
     * activityAcceptPayment and activityAcceptPayments read two distinct entries,
     * activity_accept_payment and activity_accept_payments.
     */
    public static int activityAcceptPayment = R.layout.activity_accept_payment;
    public static int activityAcceptPayments = R.layout.activity_accept_payments;
    /**
     * activity_using_upi reads activity_upi_topup, so the field name does not match its entry's
     * name.
     */
    public static int activity_using_upi = R.layout.activity_upi_topup;
    public static int itemHistory = R.layout.item_history;
    public static int dialogComplaint = R.layout.dialog_complaint;
    /**
     * TRANSACTION_ITEM is written in upper case yet, like every field here, is not final and can
     * be reassigned.
     */
    public static int TRANSACTION_ITEM = R.layout.item_aeps_transaction;
    public static int item_menu_tab = R.layout.item_menu_tab;
    public static int activityDownLineUsers = R.layout.activity_down_line_users;
    /**
     * dialog_image_preview and imageDialog share R.layout.dialog_image_preview.
     */
    public static int dialog_image_preview = R.layout.dialog_image_preview;
    public static int fragment_payment_request = R.layout.fragment_payment_request;
    public static int imageDialog = R.layout.dialog_image_preview;
    /**
     * item_request reads R.layout.item_request while requestItem reads item_payment_request, so
     * the two similar names give different layouts.
     */
    public static int item_request = R.layout.item_request;
    public static int paymentRequestLayout = R.layout.activity_user_payment_request;
    public static int requestItem = R.layout.item_payment_request;

    /** The money-transfer KYC's OTP screen. */
    public static int activity_kyc_otp_ipay = R.layout.activity_kyc_otp_ipay;
}
