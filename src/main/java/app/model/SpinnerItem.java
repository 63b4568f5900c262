/*
 * Immutable pair of a display name and an icon resource id, both fixed at construction, for one
 * row of an operator spinner.
 */
package app.model;

/** A row of an operator spinner: a name beside an icon. */
public class SpinnerItem {
    private final String name;
    private final int icon;

    public SpinnerItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
