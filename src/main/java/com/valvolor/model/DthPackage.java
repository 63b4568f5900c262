/*
 * A read-only holder. The price is kept as text in amount, so callers parse it before using it as
 * a number.
 */
package com.valvolor.model;

/** A package for a new DTH connection: its name, sub-product, description, price and key. */
public class DthPackage {
    private String name;
    private String sub_product;
    private String description;
    private String amount;
    private String package_key;

    public String getName() {
        return name;
    }

    public String getSub_product() {
        return sub_product;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public String getPackage_key() {
        return package_key;
    }
}
