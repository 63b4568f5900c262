/*
 * Pairs a package's id with its display name, both null until filled.
 */
package com.valvolor.model;

/** A package (set of charges and commissions) a new account can get. */
public class PackageBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
