/*
 * Keeps fourteen fixed int literals and seventeen values read from R.color, all in public static
 * fields that are not final. Several named fields read the same R.color entry, so they hold equal
 * values unless one is reassigned.
 */
package app.res;

public abstract class ColorIds
{
    public static int colorIdOne = 2131099681;

    public static int colorIdTwo = 2131099711;

    public static int colorIdThree = 2131099714;

    public static int colorIdFour = 2131099715;

    public static int colorIdFive = 2131099731;

    public static int colorIdSix = 2131099732;

    public static int colorIdSeven = 2131099733;

    public static int colorIdEight = 2131099734;

    public static int colorIdNine = 2131099735;

    public static int colorIdTen = 2131099736;

    /**
     * colorIdTen is 2131099736 but colorIdEleven jumps to 2131100475, a step of 739, so the
     * literals do not form one run.
     */
    public static int colorIdEleven = 2131100475;

    public static int colorIdTwelve = 2131100476;

    public static int colorIdThirteen = 2131100477;

    public static int colorIdFourteen = 2131100513;

    /** The settings screens' colours. */
    public static int selectedText = R.color.selected_text;

    /** Named colours, pointing at the generated R. */
    public static int logVerbose = R.color.log_verbose;
    public static int logError = R.color.log_error;
    public static int logDebug = R.color.log_debug;
    public static int logInfo = R.color.log_info;
    public static int logWarn = R.color.log_warn;
    public static int logDefault = R.color.log_default;
    /**
     * notificationAccent reads R.color.colorPrimary, not an entry named for notifications.
     */
    public static int notificationAccent = R.color.colorPrimary;
    public static int refreshPrimary = R.color.swipe_color_first;
    public static int refreshSecondary = R.color.swipe_color_second;
    public static int refreshTertiary = R.color.swipe_color_third;
    /**
     * refreshPrimary, refreshColorFirst and schemeColorStart all read swipe_color_first, and the
     * second and third colours repeat the same pattern, so each of the three colours is reachable
     * by three names.
     */
    public static int refreshColorFirst = R.color.swipe_color_first;
    public static int refreshColorSecond = R.color.swipe_color_second;
    public static int refreshColorThird = R.color.swipe_color_third;
    public static int schemeColorStart = R.color.swipe_color_first;
    public static int schemeColorMiddle = R.color.swipe_color_second;
    public static int schemeColorEnd = R.color.swipe_color_third;
}
