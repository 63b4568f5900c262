/*
 * Holds a single fixed int literal in a public static field that is not final.
 */
package app.res;

public abstract class IntegerIds
{
    public static int integerIdOne = 2132017448;
}
