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
    public static int enterAnim = R.anim.anim_enter;
    public static int exitAnim = R.anim.anim_exit;
}
