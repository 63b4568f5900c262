/*
 * Holds one fixed int literal in a public static field that is not final.
 */
package app.res;

public abstract class MenuIds
{
    public static int menuIdOne = 2131755010;
}
