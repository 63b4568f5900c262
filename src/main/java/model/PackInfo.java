/*
 * Immutable plan record set once in the constructor; every value, the price rs included, is kept
 * as text, so callers parse amounts themselves.
 */
package model;

/** One recharge plan or offer: price, description, validity, when it was updated, and its category. */
public class PackInfo {
    private final String rs;
    private final String desc;
    private final String validity;
    private final String lastUpdate;
    private final String category;

    /**
     * The order is price, description, validity, lastUpdate, category; the compiler cannot catch
     * two swapped strings.
     */
    public PackInfo(String rs, String desc, String validity, String lastUpdate, String category) {
        this.rs = rs;
        this.desc = desc;
        this.validity = validity;
        this.lastUpdate = lastUpdate;
        this.category = category;
    }

    public String getRs() {
        return rs;
    }

    public String getDesc() {
        return desc;
    }

    public String getValidity() {
        return validity;
    }

    public String getCategory() {
        return category;
    }
}
