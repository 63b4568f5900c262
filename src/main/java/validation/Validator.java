/*
 * Checks whole strings against two fixed patterns; matches() fails on any extra leading or
 * trailing character.
 */
package validation;

import java.util.regex.Pattern;

/** The shapes of identity numbers that the KYC forms take. */
public final class Validator {
    /** Five letters, four digits, a letter: ABCDE1234F. */
    private static final Pattern PANCARD = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]");
    /** Twelve digits, the first not 0 or 1, optionally grouped in fours by spaces. */
    private static final Pattern AADHAAR = Pattern.compile("[2-9][0-9]{3} ?[0-9]{4} ?[0-9]{4}");

    private Validator() {
    }

    public static boolean isValidPancard(String value) {
        // Letters must be uppercase: abcde1234f does not match.
        return PANCARD.matcher(value).matches();
    }

    public static boolean isValidAadhaar(String value) {
        // Each space is optional on its own, so 234567891234, 2345 6789 1234 and 2345 67891234 all
        // pass.
        return AADHAAR.matcher(value).matches();
    }
}
