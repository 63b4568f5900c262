/*
 * Holds four fixed int literals in public static fields that are not final.
 */
package app.res;

public abstract class DimenIds
{
    public static int dimenIdOne = 2131165274;

    public static int dimenIdTwo = 2131165285;

    public static int dimenIdThree = 2131165286;

    public static int dimenIdFour = 2131165287;
}
