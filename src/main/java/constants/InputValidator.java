/*
 * Checks user input, here whether text is a real calendar date written in the app's date format.
 */
package constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import config.AppConstants;

/** Checks of what the user typed or picked. */
public class InputValidator {
    public static final InputValidator instance = new InputValidator();

    /** Whether the text is a real date in AppConstants.DATE_FORMAT (dd-MM-yyyy). */
    public boolean isValidDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH);
        format.setLenient(false);
        try {
            format.parse(text);
            // A strict parse rejects dates like 31-02-2020, but it does not have to read the whole
            // text. The length check rejects "1-2-2020" and "01-02-2020x".
            return text.length() == AppConstants.DATE_FORMAT.length();
        } catch (ParseException e) {
            return false;
        }
    }
}
