/*
 * Holds string ids as public static ints that are not final: 246 fixed literals named by letter,
 * then fields read from R.string in groups. Many R.string entries are reached through several
 * fields, such as nine names for alert_msg_no_internet, so equal ids can come from different
 * names, while some look-alike names read different entries. Because none is final, none is a
 * compile-time constant, so none can label a switch case, and an assignment to one field does not
 * reach the others that share its entry.
 */
package app.res;

public abstract class StringIds
{
    /**
     * stringUpperA at 2131951644 directly follows stringLowerZ at 2131951643, and uppercase A to K
     * rise by one, up to 2131951654.
     */
    public static int stringUpperA = 2131951644;

    /**
     * Upper 0 values start at 2131951796, one above stringLowerZ0 at 2131951795, and end at
     * 2131951827 for Z.
     */
    public static int stringUpperA0 = 2131951796;

    /**
     * Upper 1 values begin at 2131951856, right after stringLowerZ1 at 2131951855.
     */
    public static int stringUpperA1 = 2131951856;

    /**
     * The upper 2 series starts at 2131952087, one above stringLowerZ2 at 2131952086, and B2 then
     * jumps to 2131952098.
     */
    public static int stringUpperA2 = 2131952087;

    /**
     * Letters A to L carry a 3 field; that series runs from 2131952221 to 2131952238 and starts
     * one above stringLowerZ3 at 2131952220.
     */
    public static int stringUpperA3 = 2131952221;

    public static int stringUpperB = 2131951645;

    public static int stringUpperB0 = 2131951797;

    public static int stringUpperB1 = 2131951857;

    public static int stringUpperB2 = 2131952098;

    public static int stringUpperB3 = 2131952222;

    public static int stringUpperC = 2131951646;

    public static int stringUpperC0 = 2131951799;

    public static int stringUpperC1 = 2131951858;

    public static int stringUpperC2 = 2131952099;

    public static int stringUpperC3 = 2131952223;

    public static int stringUpperD = 2131951647;

    public static int stringUpperD0 = 2131951800;

    public static int stringUpperD1 = 2131951866;

    public static int stringUpperD2 = 2131952100;

    public static int stringUpperD3 = 2131952224;

    public static int stringUpperE = 2131951648;

    public static int stringUpperE0 = 2131951804;

    public static int stringUpperE1 = 2131951867;

    public static int stringUpperE2 = 2131952107;

    public static int stringUpperE3 = 2131952225;

    public static int stringUpperF = 2131951649;

    public static int stringUpperF0 = 2131951807;

    public static int stringUpperF1 = 2131951868;

    public static int stringUpperF2 = 2131952108;

    public static int stringUpperF3 = 2131952226;

    public static int stringUpperG = 2131951650;

    public static int stringUpperG0 = 2131951808;

    /**
     * G1 at 2131951878 is ten above F1, and D1 at 2131951866 is eight above C1, so the upper 1
     * series is irregular.
     */
    public static int stringUpperG1 = 2131951878;

    public static int stringUpperG2 = 2131952117;

    /**
     * G3 at 2131952230 is four above F3, while A3 to F3 rise by one each.
     */
    public static int stringUpperG3 = 2131952230;

    public static int stringUpperH = 2131951651;

    public static int stringUpperH0 = 2131951809;

    public static int stringUpperH1 = 2131951879;

    public static int stringUpperH2 = 2131952119;

    public static int stringUpperH3 = 2131952232;

    public static int stringUpperI = 2131951652;

    public static int stringUpperI0 = 2131951810;

    public static int stringUpperI1 = 2131951882;

    public static int stringUpperI2 = 2131952120;

    public static int stringUpperI3 = 2131952233;

    public static int stringUpperJ = 2131951653;

    public static int stringUpperJ0 = 2131951811;

    public static int stringUpperJ1 = 2131951883;

    public static int stringUpperJ2 = 2131952121;

    public static int stringUpperJ3 = 2131952234;

    public static int stringUpperK = 2131951654;

    public static int stringUpperK0 = 2131951812;

    public static int stringUpperK1 = 2131951891;

    public static int stringUpperK2 = 2131952122;

    public static int stringUpperK3 = 2131952235;

    /**
     * L at 2131951657 is three above K, and M at 2131951686 is 29 above L, which ends the run of
     * single steps.
     */
    public static int stringUpperL = 2131951657;

    public static int stringUpperL0 = 2131951813;

    public static int stringUpperL1 = 2131951894;

    public static int stringUpperL2 = 2131952123;

    public static int stringUpperL3 = 2131952238;

    /**
     * From M to Z the uppercase letters carry base, 0, 1 and 2 fields, one fewer per letter than A
     * to L.
     */
    public static int stringUpperM = 2131951686;

    public static int stringUpperM0 = 2131951814;

    public static int stringUpperM1 = 2131951895;

    public static int stringUpperM2 = 2131952125;

    public static int stringUpperN = 2131951688;

    public static int stringUpperN0 = 2131951815;

    public static int stringUpperN1 = 2131951896;

    public static int stringUpperN2 = 2131952130;

    public static int stringUpperO = 2131951689;

    public static int stringUpperO0 = 2131951816;

    public static int stringUpperO1 = 2131951897;

    public static int stringUpperO2 = 2131952131;

    public static int stringUpperP = 2131951690;

    public static int stringUpperP0 = 2131951817;

    public static int stringUpperP1 = 2131951899;

    public static int stringUpperP2 = 2131952135;

    public static int stringUpperQ = 2131951693;

    public static int stringUpperQ0 = 2131951818;

    public static int stringUpperQ1 = 2131951903;

    public static int stringUpperQ2 = 2131952136;

    public static int stringUpperR = 2131951698;

    public static int stringUpperR0 = 2131951819;

    public static int stringUpperR1 = 2131951905;

    public static int stringUpperR2 = 2131952137;

    public static int stringUpperS = 2131951700;

    public static int stringUpperS0 = 2131951820;

    public static int stringUpperS1 = 2131951906;

    public static int stringUpperS2 = 2131952138;

    public static int stringUpperT = 2131951701;

    public static int stringUpperT0 = 2131951821;

    public static int stringUpperT1 = 2131951907;

    public static int stringUpperT2 = 2131952139;

    public static int stringUpperU = 2131951702;

    public static int stringUpperU0 = 2131951822;

    public static int stringUpperU1 = 2131951910;

    public static int stringUpperU2 = 2131952140;

    public static int stringUpperV = 2131951703;

    public static int stringUpperV0 = 2131951823;

    public static int stringUpperV1 = 2131951913;

    public static int stringUpperV2 = 2131952144;

    public static int stringUpperW = 2131951705;

    public static int stringUpperW0 = 2131951824;

    public static int stringUpperW1 = 2131951918;

    public static int stringUpperW2 = 2131952145;

    public static int stringUpperX = 2131951707;

    public static int stringUpperX0 = 2131951825;

    public static int stringUpperX1 = 2131951922;

    public static int stringUpperX2 = 2131952147;

    public static int stringUpperY = 2131951708;

    public static int stringUpperY0 = 2131951826;

    public static int stringUpperY1 = 2131951923;

    public static int stringUpperY2 = 2131952149;

    /**
     * Uppercase base values end with Z at 2131951709, and stringLowerA0 at 2131951710 continues
     * from there.
     */
    public static int stringUpperZ = 2131951709;

    public static int stringUpperZ0 = 2131951827;

    public static int stringUpperZ1 = 2131951925;

    public static int stringUpperZ2 = 2131952150;

    /**
     * At 2131951616 this is the lowest value among the literals; lowercase a to c run from
     * 2131951616 to 2131951618 and skip 2131951619 before d.
     */
    public static int stringLowerA = 2131951616;

    /**
     * Every lowercase letter carries base, 0, 1, 2 and 3 fields, five per letter and 130 in all.
     */
    public static int stringLowerA0 = 2131951710;

    public static int stringLowerA1 = 2131951828;

    /**
     * The lowercase 2 series starts at 2131951930, five above stringUpperZ1 at 2131951925.
     */
    public static int stringLowerA2 = 2131951930;

    /**
     * The lowercase 3 series runs from 2131952153 for a to 2131952220 for z, starting three above
     * stringUpperZ2 at 2131952150.
     */
    public static int stringLowerA3 = 2131952153;

    public static int stringLowerB = 2131951617;

    public static int stringLowerB0 = 2131951711;

    public static int stringLowerB1 = 2131951829;

    public static int stringLowerB2 = 2131951934;

    public static int stringLowerB3 = 2131952159;

    public static int stringLowerC = 2131951618;

    public static int stringLowerC0 = 2131951712;

    public static int stringLowerC1 = 2131951830;

    public static int stringLowerC2 = 2131951936;

    public static int stringLowerC3 = 2131952164;

    public static int stringLowerD = 2131951620;

    public static int stringLowerD0 = 2131951713;

    public static int stringLowerD1 = 2131951831;

    public static int stringLowerD2 = 2131951946;

    public static int stringLowerD3 = 2131952165;

    /**
     * e at 2131951622 skips one value after d at 2131951620, and f to z then rise by exactly one,
     * up to 2131951643.
     */
    public static int stringLowerE = 2131951622;

    public static int stringLowerE0 = 2131951714;

    public static int stringLowerE1 = 2131951832;

    public static int stringLowerE2 = 2131951949;

    public static int stringLowerE3 = 2131952170;

    public static int stringLowerF = 2131951623;

    public static int stringLowerF0 = 2131951715;

    /**
     * f1 at 2131951834 skips 2131951833 after e1, and i1 at 2131951838 skips 2131951837 after h1;
     * all other neighbours in the lowercase 1 series differ by one.
     */
    public static int stringLowerF1 = 2131951834;

    public static int stringLowerF2 = 2131951950;

    public static int stringLowerF3 = 2131952171;

    public static int stringLowerG = 2131951624;

    public static int stringLowerG0 = 2131951716;

    public static int stringLowerG1 = 2131951835;

    public static int stringLowerG2 = 2131951953;

    public static int stringLowerG3 = 2131952172;

    public static int stringLowerH = 2131951625;

    /**
     * h0 at 2131951719 is three above g0 at 2131951716, while a0 to g0 rise by one each.
     */
    public static int stringLowerH0 = 2131951719;

    public static int stringLowerH1 = 2131951836;

    public static int stringLowerH2 = 2131951954;

    public static int stringLowerH3 = 2131952173;

    public static int stringLowerI = 2131951626;

    public static int stringLowerI0 = 2131951720;

    public static int stringLowerI1 = 2131951838;

    public static int stringLowerI2 = 2131951957;

    public static int stringLowerI3 = 2131952177;

    public static int stringLowerJ = 2131951627;

    public static int stringLowerJ0 = 2131951721;

    public static int stringLowerJ1 = 2131951839;

    public static int stringLowerJ2 = 2131951958;

    public static int stringLowerJ3 = 2131952178;

    public static int stringLowerK = 2131951628;

    public static int stringLowerK0 = 2131951722;

    public static int stringLowerK1 = 2131951840;

    public static int stringLowerK2 = 2131951959;

    public static int stringLowerK3 = 2131952180;

    public static int stringLowerL = 2131951629;

    public static int stringLowerL0 = 2131951724;

    public static int stringLowerL1 = 2131951841;

    public static int stringLowerL2 = 2131951960;

    public static int stringLowerL3 = 2131952181;

    public static int stringLowerM = 2131951630;

    public static int stringLowerM0 = 2131951725;

    public static int stringLowerM1 = 2131951842;

    public static int stringLowerM2 = 2131951968;

    public static int stringLowerM3 = 2131952182;

    public static int stringLowerN = 2131951631;

    /**
     * n0 at 2131951745 is 20 above m0 at 2131951725, and s0 at 2131951779 is 27 above r0 at
     * 2131951752; these are the two widest steps in the lowercase 0 series.
     */
    public static int stringLowerN0 = 2131951745;

    public static int stringLowerN1 = 2131951843;

    public static int stringLowerN2 = 2131951969;

    public static int stringLowerN3 = 2131952189;

    public static int stringLowerO = 2131951632;

    public static int stringLowerO0 = 2131951746;

    public static int stringLowerO1 = 2131951844;

    /**
     * o2 at 2131952008 is 39 above n2 at 2131951969, and q2 at 2131952072 is 63 above p2 at
     * 2131952009, so the lowercase 2 series is widely spaced.
     */
    public static int stringLowerO2 = 2131952008;

    public static int stringLowerO3 = 2131952190;

    public static int stringLowerP = 2131951633;

    public static int stringLowerP0 = 2131951747;

    public static int stringLowerP1 = 2131951845;

    public static int stringLowerP2 = 2131952009;

    public static int stringLowerP3 = 2131952192;

    public static int stringLowerQ = 2131951634;

    public static int stringLowerQ0 = 2131951748;

    public static int stringLowerQ1 = 2131951846;

    public static int stringLowerQ2 = 2131952072;

    public static int stringLowerQ3 = 2131952194;

    public static int stringLowerR = 2131951635;

    public static int stringLowerR0 = 2131951752;

    public static int stringLowerR1 = 2131951847;

    public static int stringLowerR2 = 2131952075;

    public static int stringLowerR3 = 2131952197;

    public static int stringLowerS = 2131951636;

    public static int stringLowerS0 = 2131951779;

    public static int stringLowerS1 = 2131951848;

    public static int stringLowerS2 = 2131952076;

    public static int stringLowerS3 = 2131952198;

    public static int stringLowerT = 2131951637;

    public static int stringLowerT0 = 2131951781;

    public static int stringLowerT1 = 2131951849;

    public static int stringLowerT2 = 2131952077;

    public static int stringLowerT3 = 2131952202;

    public static int stringLowerU = 2131951638;

    public static int stringLowerU0 = 2131951782;

    public static int stringLowerU1 = 2131951850;

    public static int stringLowerU2 = 2131952079;

    public static int stringLowerU3 = 2131952203;

    public static int stringLowerV = 2131951639;

    public static int stringLowerV0 = 2131951787;

    public static int stringLowerV1 = 2131951851;

    public static int stringLowerV2 = 2131952080;

    public static int stringLowerV3 = 2131952204;

    public static int stringLowerW = 2131951640;

    public static int stringLowerW0 = 2131951788;

    public static int stringLowerW1 = 2131951852;

    public static int stringLowerW2 = 2131952081;

    public static int stringLowerW3 = 2131952205;

    public static int stringLowerX = 2131951641;

    public static int stringLowerX0 = 2131951790;

    public static int stringLowerX1 = 2131951853;

    public static int stringLowerX2 = 2131952082;

    public static int stringLowerX3 = 2131952206;

    public static int stringLowerY = 2131951642;

    public static int stringLowerY0 = 2131951794;

    public static int stringLowerY1 = 2131951854;

    public static int stringLowerY2 = 2131952084;

    public static int stringLowerY3 = 2131952209;

    public static int stringLowerZ = 2131951643;

    public static int stringLowerZ0 = 2131951795;

    public static int stringLowerZ1 = 2131951855;

    public static int stringLowerZ2 = 2131952086;

    /**
     * z3 at 2131952220 is 11 above y3 at 2131952209, and stringUpperA3 follows at 2131952221.
     */
    public static int stringLowerZ3 = 2131952220;

    /** The settings screens' strings. */
    public static int voiceNotificationTitle = R.string.voice_notification_title;
    public static int voiceOneSample = R.string.voice_one_sample;
    public static int voiceTwoSample = R.string.voice_two_sample;
    public static int updatePasswordTitle = R.string.update_password;
    public static int currentPasswordRequired = R.string.err_current_password;
    public static int newPasswordRequired = R.string.err_new_password;

    /** Named strings, pointing at the generated R. */
    public static int channelName = R.string.channel_name;
    /**
     * errorMessage and errorTitle read error_message and error_title, entries that no other field
     * here reads.
     */
    public static int errorMessage = R.string.error_message;
    public static int errorTitle = R.string.error_title;
    public static int helplineTitle = R.string.helpline_title;
    public static int loginHistoryTitle = R.string.login_history_title;
    /**
     * noInternetMessage is the first of nine fields that read R.string.alert_msg_no_internet; the
     * others are network_error, noConnection, networkErrorMessage, networkUnavailable,
     * no_internet_message, noInternet, error_no_internet and no_network.
     */
    public static int noInternetMessage = R.string.alert_msg_no_internet;
    public static int notificationInfo = R.string.notification_info;
    /**
     * speechIntro, speechIntroSecond, speechOutro and speechOutroSecond read four separate
     * entries.
     */
    public static int speechIntro = R.string.speech_intro;
    public static int speechIntroSecond = R.string.speech_intro_second;
    public static int speechOutro = R.string.speech_outro;
    public static int speechOutroSecond = R.string.speech_outro_second;


    /** The start path's strings. */
    public static int alertTitle = R.string.alert_title;
    /**
     * firstNameRequired and firstNameEmpty share err_first_name, lastNameRequired and
     * lastNameEmpty share err_last_name, and invalidEmail and emailInvalid share err_email.
     */
    public static int birthDateRequired = R.string.err_birth_date;
    public static int firstNameRequired = R.string.err_first_name;
    public static int fullNameRequired = R.string.err_full_name;
    public static int invalidEmail = R.string.err_email;
    public static int lastNameRequired = R.string.err_last_name;
    /**
     * networkError reads R.string.network_error, while the network_error field further down reads
     * alert_msg_no_internet, so the two names give different strings.
     */
    public static int networkError = R.string.network_error;
    public static int profileTitle = R.string.title_profile;
    /**
     * Title fields cover menu codes 101 to 106, 201 to 206, 300 to 315, 800, 801 and 901 to 905,
     * 35 in all; the icon fields in DrawableIds and BoolIds cover a different set of codes, so a
     * code with a title need not have an icon and the reverse.
     */
    public static int menu101Title = R.string.menu_101;
    public static int menu102Title = R.string.menu_102;
    public static int menu103Title = R.string.menu_103;
    public static int menu104Title = R.string.menu_104;
    public static int menu105Title = R.string.menu_105;
    public static int menu106Title = R.string.menu_106;
    public static int menu201Title = R.string.menu_201;
    public static int menu202Title = R.string.menu_202;
    public static int menu203Title = R.string.menu_203;
    public static int menu204Title = R.string.menu_204;
    public static int menu205Title = R.string.menu_205;
    public static int menu206Title = R.string.menu_206;
    public static int menu300Title = R.string.menu_300;
    public static int menu301Title = R.string.menu_301;
    public static int menu302Title = R.string.menu_302;
    public static int menu303Title = R.string.menu_303;
    public static int menu304Title = R.string.menu_304;
    public static int menu305Title = R.string.menu_305;
    public static int menu306Title = R.string.menu_306;
    public static int menu307Title = R.string.menu_307;
    public static int menu308Title = R.string.menu_308;
    public static int menu309Title = R.string.menu_309;
    public static int menu310Title = R.string.menu_310;
    public static int menu311Title = R.string.menu_311;
    public static int menu312Title = R.string.menu_312;
    public static int menu313Title = R.string.menu_313;
    public static int menu314Title = R.string.menu_314;
    public static int menu315Title = R.string.menu_315;
    public static int menu800Title = R.string.menu_800;
    public static int menu801Title = R.string.menu_801;
    public static int menu901Title = R.string.menu_901;
    public static int menu902Title = R.string.menu_902;
    public static int menu903Title = R.string.menu_903;
    public static int menu904Title = R.string.menu_904;
    public static int menu905Title = R.string.menu_905;
    /**
     * transactionPinTitle reads transaction_pin_title, separate from pinTitle in the
     * money-transfer group.
     */
    public static int transactionPinTitle = R.string.transaction_pin_title;
    /** Money transfer (DMR). */
    public static int oops = R.string.oops;
    /**
     * oops and networkErrorTitle share R.string.oops, while no_internet_title further down reads
     * network_error_title, so the two network titles differ.
     */
    public static int networkErrorTitle = R.string.oops;
    /**
     * success and successTitle share R.string.success; success_title in the bill-payment group
     * reads a different entry, R.string.success_title.
     */
    public static int success = R.string.success;
    public static int successTitle = R.string.success;
    public static int pendingTitle = R.string.pending_title;
    /**
     * confirmTitle and request_dialog_title both read R.string.confirm_title.
     */
    public static int confirmTitle = R.string.confirm_title;
    /**
     * ok, confirmPositive, confirmText and dialogPositiveText all read R.string.ok.
     */
    public static int ok = R.string.ok;
    public static int confirmPositive = R.string.ok;
    public static int confirmText = R.string.ok;
    public static int dialogPositiveText = R.string.ok;
    /**
     * cancel, cancelText, confirmNegative, dialogNegativeText and negativeButtonText read
     * R.string.cancel, whereas negative_text and no read R.string.cancel_button, a separate entry.
     */
    public static int cancel = R.string.cancel;
    public static int cancelText = R.string.cancel;
    public static int confirmNegative = R.string.cancel;
    public static int dialogNegativeText = R.string.cancel;
    public static int network_error = R.string.alert_msg_no_internet;
    public static int noConnection = R.string.alert_msg_no_internet;
    public static int networkErrorMessage = R.string.alert_msg_no_internet;
    /**
     * mobileEmpty, mobileEmptyError and err_mobile_empty share err_msg_mobile, and the three
     * mobileInvalid names below share err_msg_valid_mobile; phoneEmpty and phoneInvalid in the
     * bill-payment group read err_phone and err_valid_phone instead.
     */
    public static int mobileEmpty = R.string.err_msg_mobile;
    public static int mobileEmptyError = R.string.err_msg_mobile;
    public static int err_mobile_empty = R.string.err_msg_mobile;
    public static int mobileInvalid = R.string.err_msg_valid_mobile;
    public static int mobileInvalidError = R.string.err_msg_valid_mobile;
    public static int err_mobile_invalid = R.string.err_msg_valid_mobile;
    /**
     * otpEmptyError and err_otp share err_msg_otp, while otp_required in the last group reads a
     * separate entry, R.string.otp_required.
     */
    public static int otpEmptyError = R.string.err_msg_otp;
    public static int err_otp = R.string.err_msg_otp;
    public static int create_sender = R.string.create_sender;
    /**
     * amountRequired reads amount_required, distinct from err_amount and error_amount in the
     * bill-payment group, so three separate amount messages are in use.
     */
    public static int amountRequired = R.string.amount_required;
    public static int errName = R.string.err_name;
    public static int errAccountNo = R.string.err_account_no;
    public static int errBankName = R.string.err_bank_name;
    public static int errIfsc = R.string.err_ifsc;
    public static int errSelectBank = R.string.err_select_bank;
    public static int pinTitle = R.string.pin_title;
    public static int pinHint = R.string.pin_hint;
    public static int refundTitle = R.string.refund_title;
    public static int addBeneficiaryTitle = R.string.add_beneficiary_title;
    public static int networkUnavailable = R.string.alert_msg_no_internet;
    public static int transactionNumberTitle = R.string.transaction_number_title;
    public static int transactionNumberRequired = R.string.transaction_number_required;
    public static int noRecordFound = R.string.no_record_found;
    public static int receiptFileName = R.string.receipt_file_name;
    public static int receiptTitle = R.string.receipt_title;
    public static int receiptDescription = R.string.receipt_description;
    public static int confirmRecharge = R.string.confirm_recharge;
    public static int invalidContact = R.string.invalid_contact;
    public static int mobileRecharge = R.string.mobile_recharge;
    /**
     * payText and payLabel both read R.string.pay.
     */
    public static int payText = R.string.pay;
    public static int selectOperator = R.string.select_operator;

    /** Bill payment (BbpsBillsActivity). */
    public static int payLabel = R.string.pay;
    public static int pickCancelledMessage = R.string.pick_cancelled;
    public static int createAccountTitle = R.string.create_account_title;
    public static int roleRequired = R.string.select_role;
    public static int packageRequired = R.string.select_package;
    public static int firstNameEmpty = R.string.err_first_name;
    public static int lastNameEmpty = R.string.err_last_name;
    public static int phoneEmpty = R.string.err_phone;
    public static int phoneInvalid = R.string.err_valid_phone;
    public static int emailInvalid = R.string.err_email;
    public static int companyNameEmpty = R.string.err_company_name;
    public static int userNameEmpty = R.string.err_user_name;
    public static int addressEmpty = R.string.err_address;
    /**
     * idNumberEmpty and idNumberInvalid, like passwordEmpty and passwordInvalid below, pair an
     * empty-field entry with a separate validity entry.
     */
    public static int idNumberEmpty = R.string.err_id_number;
    public static int idNumberInvalid = R.string.err_valid_id_number;
    public static int passwordEmpty = R.string.err_password;
    public static int passwordInvalid = R.string.err_valid_password;
    /**
     * dialogTitle, alertTitle and alert_title all read R.string.alert_title.
     */
    public static int dialogTitle = R.string.alert_title;
    /**
     * vendorListTitle, dealerListTitle, mDealerListTitle and userListTitle each read their own
     * entry, so the four list titles can differ.
     */
    public static int vendorListTitle = R.string.vendor_list_title;
    public static int dealerListTitle = R.string.dealer_list_title;
    public static int mDealerListTitle = R.string.mdealer_list_title;
    public static int userListTitle = R.string.user_list_title;
    public static int imageDecodeError = R.string.image_decode_error;
    public static int invalidQrCode = R.string.invalid_qr_code;
    public static int cameraPermissionTitle = R.string.camera_permission_title;
    public static int cameraPermissionMessage = R.string.camera_permission_message;
    public static int positiveButtonText = R.string.allow;
    public static int negativeButtonText = R.string.cancel;
    public static int scanPayTitle = R.string.scan_pay_title;
    public static int acceptPaymentTitle = R.string.accept_payment_title;
    /**
     * fileNameSuffix reads R.string.qr_file_name; like every field here it holds an int id, not
     * the text itself.
     */
    public static int fileNameSuffix = R.string.qr_file_name;
    public static int qrNotGenerated = R.string.qr_not_generated;
    /**
     * no_internet_title reads network_error_title, while no_internet_message shares
     * alert_msg_no_internet with eight other fields.
     */
    public static int no_internet_title = R.string.network_error_title;
    public static int no_internet_message = R.string.alert_msg_no_internet;
    public static int err_amount = R.string.err_amount;
    public static int something_wrong = R.string.something_wrong;
    public static int currency = R.string.currency;
    public static int shareTitle = R.string.share_title;
    public static int shareMessage = R.string.share_message;
    public static int complaintTitle = R.string.complaint_title;
    public static int complaintMessage = R.string.complaint_message;
    /**
     * confirm reads R.string.confirm, which is neither confirm_title nor confirm_button, the two
     * entries other fields here read.
     */
    public static int confirm = R.string.confirm;
    public static int invalidTransaction = R.string.invalid_transaction;
    public static int complaintRequired = R.string.complaint_required;
    public static int downLineTitle = R.string.down_line_title;
    public static int noInternet = R.string.alert_msg_no_internet;
    public static int selectUserMessage = R.string.select_user_message;
    public static int acceptConfirmMessage = R.string.accept_confirm_message;
    public static int alert_title = R.string.alert_title;
    public static int error_amount = R.string.error_amount;
    public static int error_no_internet = R.string.alert_msg_no_internet;
    public static int error_payment_mode = R.string.error_payment_mode;
    public static int error_payment_mode_code = R.string.error_payment_mode_code;
    public static int error_reference = R.string.error_reference;
    /**
     * negative_text and no share cancel_button, and positive_text and yes share confirm_button.
     */
    public static int negative_text = R.string.cancel_button;
    public static int no = R.string.cancel_button;
    public static int no_network = R.string.alert_msg_no_internet;
    public static int paymentRequestTitle = R.string.user_payment_request_title;
    public static int positive_text = R.string.confirm_button;
    /**
     * rejectConfirmMessage and acceptConfirmMessage above read separate entries,
     * reject_confirm_message and accept_confirm_message.
     */
    public static int rejectConfirmMessage = R.string.reject_confirm_message;
    public static int request_dialog_message = R.string.request_dialog_message;
    public static int request_dialog_title = R.string.confirm_title;
    public static int success_title = R.string.success_title;
    public static int yes = R.string.confirm_button;

    /** The money-transfer KYC's OTP screen. */
    public static int otp_required = R.string.otp_required;
    public static int kyc_otp_title = R.string.kyc_otp_title;
}
