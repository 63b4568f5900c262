package app.res;

/**
 * Values run from 2130771968 to 2130772027, below every other ID class here.
 */
public abstract class AttrIds
{
    public static int attrIdOne = 2130771968;

    public static int attrIdTwo = 2130771969;

    public static int attrIdThree = 2130771994;

    public static int attrIdFour = 2130772027;

    /** Money transfer (DMR). */
    public static int enter = R.anim.enter_anim;
    public static int exit = R.anim.exit_anim;
    public static int enterAnim = R.anim.enter_anim;
    public static int exitAnim = R.anim.exit_anim;
    public static int enterAnimation = R.anim.enter_anim;
    public static int exitAnimation = R.anim.exit_anim;
}
