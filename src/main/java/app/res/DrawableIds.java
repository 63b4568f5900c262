/*
 * Holds drawable ids as public static ints that are not final: 127 fixed literals named by letter,
 * then fields read from R.drawable. Many of the R.drawable fields share one entry, for example
 * five names for R.drawable.ic_back, so code that compares ids sees those names as equal. Because
 * no field is final, none is a compile-time constant, none can label a switch case, and an
 * assignment to one field does not reach the others that share its entry.
 */
package app.res;

public abstract class DrawableIds
{
    /**
     * The uppercase base series rises from 2131230970 for A to 2131231028 for Z, but not in steps
     * of one: F is 2131230975 and G is 2131230978, so a value cannot be computed from its letter.
     */
    public static int drawableUpperA = 2131230970;

    /**
     * The uppercase 0 series starts at 2131231095, above every lowercase 0 value, which end at
     * 2131231092 for z.
     */
    public static int drawableUpperA0 = 2131231095;

    public static int drawableUpperB = 2131230971;

    public static int drawableUpperB0 = 2131231096;

    public static int drawableUpperC = 2131230972;

    public static int drawableUpperC0 = 2131231098;

    public static int drawableUpperD = 2131230973;

    public static int drawableUpperD0 = 2131231120;

    public static int drawableUpperE = 2131230974;

    public static int drawableUpperE0 = 2131231121;

    public static int drawableUpperF = 2131230975;

    public static int drawableUpperF0 = 2131231122;

    public static int drawableUpperG = 2131230978;

    public static int drawableUpperG0 = 2131231123;

    public static int drawableUpperH = 2131230979;

    public static int drawableUpperH0 = 2131231124;

    public static int drawableUpperI = 2131230980;

    public static int drawableUpperI0 = 2131231125;

    public static int drawableUpperJ = 2131230981;

    public static int drawableUpperJ0 = 2131231126;

    public static int drawableUpperK = 2131230982;

    public static int drawableUpperK0 = 2131231127;

    public static int drawableUpperL = 2131230983;

    public static int drawableUpperL0 = 2131231128;

    public static int drawableUpperM = 2131230984;

    public static int drawableUpperM0 = 2131231129;

    public static int drawableUpperN = 2131230987;

    public static int drawableUpperN0 = 2131231130;

    public static int drawableUpperO = 2131230988;

    public static int drawableUpperO0 = 2131231131;

    public static int drawableUpperP = 2131230989;

    public static int drawableUpperP0 = 2131231132;

    public static int drawableUpperQ = 2131230990;

    public static int drawableUpperQ0 = 2131231133;

    /**
     * Gaps widen late in the uppercase base series: R is 2131230995, S is 2131231001 and T is
     * 2131231013.
     */
    public static int drawableUpperR = 2131230995;

    public static int drawableUpperR0 = 2131231134;

    public static int drawableUpperS = 2131231001;

    /**
     * S0 at 2131231172 is 38 above R0 at 2131231134, the widest step in the uppercase 0 series.
     */
    public static int drawableUpperS0 = 2131231172;

    public static int drawableUpperT = 2131231013;

    public static int drawableUpperT0 = 2131231173;

    public static int drawableUpperU = 2131231017;

    public static int drawableUpperU0 = 2131231176;

    public static int drawableUpperV = 2131231023;

    public static int drawableUpperV0 = 2131231177;

    public static int drawableUpperW = 2131231025;

    public static int drawableUpperW0 = 2131231198;

    public static int drawableUpperX = 2131231026;

    public static int drawableUpperX0 = 2131231202;

    public static int drawableUpperY = 2131231027;

    public static int drawableUpperY0 = 2131231203;

    public static int drawableUpperZ = 2131231028;

    public static int drawableUpperZ0 = 2131231206;

    /**
     * The lowercase base series starts lower, at 2131230797, and ends at 2131230963 for z, below
     * the uppercase series' first value of 2131230970.
     */
    public static int drawableLowerA = 2131230797;

    /**
     * Letters a to w carry base, 0 and 1 fields; x, y and z carry base and 0.
     */
    public static int drawableLowerA0 = 2131231029;

    /**
     * The lowercase 1 series runs from 2131231207 for a, one above drawableUpperZ0 at 2131231206,
     * to 2131231271 for w.
     */
    public static int drawableLowerA1 = 2131231207;

    public static int drawableLowerB = 2131230799;

    public static int drawableLowerB0 = 2131231033;

    public static int drawableLowerB1 = 2131231208;

    /**
     * c's base value 2131230877 is 78 above b's 2131230799, the largest step in the lowercase base
     * series.
     */
    public static int drawableLowerC = 2131230877;

    public static int drawableLowerC0 = 2131231040;

    public static int drawableLowerC1 = 2131231211;

    public static int drawableLowerD = 2131230880;

    public static int drawableLowerD0 = 2131231041;

    public static int drawableLowerD1 = 2131231216;

    public static int drawableLowerE = 2131230881;

    public static int drawableLowerE0 = 2131231042;

    public static int drawableLowerE1 = 2131231217;

    public static int drawableLowerF = 2131230896;

    public static int drawableLowerF0 = 2131231043;

    public static int drawableLowerF1 = 2131231219;

    public static int drawableLowerG = 2131230898;

    public static int drawableLowerG0 = 2131231053;

    public static int drawableLowerG1 = 2131231222;

    public static int drawableLowerH = 2131230907;

    public static int drawableLowerH0 = 2131231062;

    public static int drawableLowerH1 = 2131231225;

    public static int drawableLowerI = 2131230909;

    public static int drawableLowerI0 = 2131231067;

    public static int drawableLowerI1 = 2131231227;

    public static int drawableLowerJ = 2131230910;

    public static int drawableLowerJ0 = 2131231068;

    public static int drawableLowerJ1 = 2131231229;

    public static int drawableLowerK = 2131230911;

    public static int drawableLowerK0 = 2131231071;

    public static int drawableLowerK1 = 2131231230;

    public static int drawableLowerL = 2131230912;

    public static int drawableLowerL0 = 2131231072;

    public static int drawableLowerL1 = 2131231233;

    public static int drawableLowerM = 2131230913;

    public static int drawableLowerM0 = 2131231074;

    public static int drawableLowerM1 = 2131231235;

    public static int drawableLowerN = 2131230914;

    public static int drawableLowerN0 = 2131231075;

    public static int drawableLowerN1 = 2131231237;

    public static int drawableLowerO = 2131230915;

    public static int drawableLowerO0 = 2131231076;

    public static int drawableLowerO1 = 2131231238;

    public static int drawableLowerP = 2131230916;

    public static int drawableLowerP0 = 2131231077;

    public static int drawableLowerP1 = 2131231240;

    public static int drawableLowerQ = 2131230917;

    public static int drawableLowerQ0 = 2131231079;

    public static int drawableLowerQ1 = 2131231244;

    public static int drawableLowerR = 2131230918;

    public static int drawableLowerR0 = 2131231080;

    public static int drawableLowerR1 = 2131231245;

    public static int drawableLowerS = 2131230919;

    public static int drawableLowerS0 = 2131231083;

    public static int drawableLowerS1 = 2131231246;

    public static int drawableLowerT = 2131230920;

    public static int drawableLowerT0 = 2131231084;

    /**
     * t1 at 2131231266 sits 20 above s1 at 2131231246; no other step in the lowercase 1 series is
     * that wide.
     */
    public static int drawableLowerT1 = 2131231266;

    public static int drawableLowerU = 2131230921;

    public static int drawableLowerU0 = 2131231085;

    public static int drawableLowerU1 = 2131231268;

    /**
     * From i to u the lowercase base values rise by exactly one, 2131230909 to 2131230921, and v
     * then jumps to 2131230945.
     */
    public static int drawableLowerV = 2131230945;

    public static int drawableLowerV0 = 2131231087;

    public static int drawableLowerV1 = 2131231270;

    public static int drawableLowerW = 2131230946;

    public static int drawableLowerW0 = 2131231088;

    public static int drawableLowerW1 = 2131231271;

    public static int drawableLowerX = 2131230961;

    public static int drawableLowerX0 = 2131231089;

    public static int drawableLowerY = 2131230962;

    public static int drawableLowerY0 = 2131231091;

    public static int drawableLowerZ = 2131230963;

    public static int drawableLowerZ0 = 2131231092;

    /** Named drawables, pointing at the generated R. */
    public static int icBack = R.drawable.ic_back;
    public static int ic_android = R.drawable.ic_android;
    public static int ic_desktop = R.drawable.ic_desktop;
    public static int ic_device_other = R.drawable.ic_device_other;
    public static int ic_iphone = R.drawable.ic_iphone;
    /**
     * notificationIcon and notificationLogo read different entries, ic_notification and
     * notification_logo, so the two are not interchangeable.
     */
    public static int notificationIcon = R.drawable.ic_notification;
    public static int notificationLogo = R.drawable.notification_logo;


    /** The start path's drawables. */
    public static int bannerPlaceholder = R.drawable.banner_placeholder;
    public static int iconAeps = R.drawable.ic_aeps;
    public static int iconMoneyTransfer = R.drawable.ic_money_transfer;
    public static int iconRecharge = R.drawable.ic_recharge;
    public static int iconSettlement = R.drawable.ic_settlement;
    public static int iconUpi = R.drawable.ic_upi;
    /**
     * profilePlaceholder shares R.drawable.ic_profile_placeholder with defaultProfile further
     * down.
     */
    public static int profilePlaceholder = R.drawable.ic_profile_placeholder;
    /**
     * Menu icon fields here cover codes 102 to 105, 107, 202 to 206, 300, 301, 303, 311, 800, 801,
     * 901 and 902; the 903 and 904 icons sit in BoolIds and read R.raw, so a lookup by menu code
     * must not expect every code to map to a drawable.
     */
    public static int iconMenu102 = R.drawable.ic_menu_102;
    public static int iconMenu103 = R.drawable.ic_menu_103;
    public static int iconMenu104 = R.drawable.ic_menu_104;
    public static int iconMenu105 = R.drawable.ic_menu_105;
    public static int iconMenu107 = R.drawable.ic_menu_107;
    public static int iconMenu202 = R.drawable.ic_menu_202;
    public static int iconMenu203 = R.drawable.ic_menu_203;
    public static int iconMenu204 = R.drawable.ic_menu_204;
    public static int iconMenu205 = R.drawable.ic_menu_205;
    public static int iconMenu206 = R.drawable.ic_menu_206;
    public static int iconMenu300 = R.drawable.ic_menu_300;
    public static int iconMenu301 = R.drawable.ic_menu_301;
    public static int iconMenu303 = R.drawable.ic_menu_303;
    public static int iconMenu311 = R.drawable.ic_menu_311;
    public static int iconMenu800 = R.drawable.ic_menu_800;
    public static int iconMenu801 = R.drawable.ic_menu_801;
    public static int iconMenu901 = R.drawable.ic_menu_901;
    public static int iconMenu902 = R.drawable.ic_menu_902;
    /** Money transfer (DMR). */
    public static int backArrow = R.drawable.ic_back;
    public static int ic_back = R.drawable.ic_back;
    /**
     * dialogIcon, alertIcon, confirmIcon and ic_dialog all read R.drawable.ic_dialog.
     */
    public static int dialogIcon = R.drawable.ic_dialog;
    public static int alertIcon = R.drawable.ic_dialog;
    public static int confirmIcon = R.drawable.ic_dialog;
    /**
     * animation1 through animation13 all read R.drawable.dmr_loading, so each yields the same
     * drawable and the number in the name selects nothing different.
     */
    public static int animation1 = R.drawable.dmr_loading;
    public static int animation2 = R.drawable.dmr_loading;
    public static int animation3 = R.drawable.dmr_loading;
    public static int animation4 = R.drawable.dmr_loading;
    public static int animation5 = R.drawable.dmr_loading;
    public static int animation6 = R.drawable.dmr_loading;
    public static int animation7 = R.drawable.dmr_loading;
    public static int animation8 = R.drawable.dmr_loading;
    public static int animation9 = R.drawable.dmr_loading;
    public static int animation10 = R.drawable.dmr_loading;
    public static int animation11 = R.drawable.dmr_loading;
    public static int animation12 = R.drawable.dmr_loading;
    public static int animation13 = R.drawable.dmr_loading;
    public static int defaultProfile = R.drawable.ic_profile_placeholder;
    public static int navigationBack = R.drawable.ic_back;
    /**
     * transactionsFound, usersImage, dataIcon and requestListIcon share
     * R.drawable.ic_transactions_found.
     */
    public static int transactionsFound = R.drawable.ic_transactions_found;
    /**
     * noTransactions, emptyListImage, noDataIcon and noDataImage share R.drawable.ic_no_data.
     */
    public static int noTransactions = R.drawable.ic_no_data;
    /**
     * operator_placeholder reads R.drawable.ic_operator, an entry whose name carries no
     * placeholder suffix.
     */
    public static int operator_placeholder = R.drawable.ic_operator;
    public static int backIcon = R.drawable.ic_back;
    public static int usersImage = R.drawable.ic_transactions_found;
    public static int emptyListImage = R.drawable.ic_no_data;
    public static int permissionIcon = R.drawable.ic_camera_permission;
    /**
     * buttonSelected and bg_selected share button_selected, and buttonUnselected and bg_unselected
     * share button_unselected.
     */
    public static int buttonSelected = R.drawable.button_selected;
    public static int buttonUnselected = R.drawable.button_unselected;
    public static int bg_selected = R.drawable.button_selected;
    public static int bg_unselected = R.drawable.button_unselected;
    public static int qrPlaceholder = R.drawable.qr_placeholder;
    public static int upiLogo = R.drawable.upi_logo;
    public static int defaultLogo = R.drawable.default_logo;
    public static int complaintIcon = R.drawable.ic_complaint;
    public static int dataIcon = R.drawable.ic_transactions_found;
    public static int noDataIcon = R.drawable.ic_no_data;
    public static int ic_dialog = R.drawable.ic_dialog;
    /**
     * ic_photo_placeholder reads ic_slip_placeholder, the same entry as slipPlaceholder and
     * slip_placeholder.
     */
    public static int ic_photo_placeholder = R.drawable.ic_slip_placeholder;
    public static int noDataImage = R.drawable.ic_no_data;
    public static int requestListIcon = R.drawable.ic_transactions_found;
    public static int slipPlaceholder = R.drawable.ic_slip_placeholder;
    public static int slip_placeholder = R.drawable.ic_slip_placeholder;
}
