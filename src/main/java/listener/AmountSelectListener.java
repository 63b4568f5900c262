/*
 * Single-method callback; amount, description and validity all arrive as strings.
 */
package listener;

/** Told the amount of the plan or offer the user picked on the plan screen. */
public interface AmountSelectListener {
    void onAmountSelected(String amount, String description, String validity);
}
