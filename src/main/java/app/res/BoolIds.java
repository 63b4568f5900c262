/*
 * Stores eleven fixed int literals and two values read from R.raw in public static fields that are
 * not final, so none of them can label a switch case.
 */
package app.res;

public abstract class BoolIds
{
    public static int boolIdOne = 2131886081;

    public static int boolIdTwo = 2131886084;

    public static int boolIdThree = 2131886087;

    public static int boolIdFour = 2131886089;

    public static int boolIdFive = 2131886090;

    public static int boolIdSix = 2131886091;

    /**
     * The literals climb unevenly: boolIdSix is 2131886091 and boolIdSeven is 2131886096, so no
     * value follows from its neighbour.
     */
    public static int boolIdSeven = 2131886096;

    public static int boolIdEight = 2131886097;

    public static int boolIdNine = 2131886098;

    public static int boolIdTen = 2131886099;

    public static int boolIdEleven = 2131886100;


    /** The home menu's animated icons (Lottie animations). */
    public static int iconMenu903 = R.raw.menu_scan_pay;
    public static int iconMenu904 = R.raw.menu_money_transfer;
}
