/*
 * Six string fields read through getters; nothing here sets them, so a missing value stays null.
 */
package com.valvolor.model;

/** A bank account the sender sends money to. */
public class Beneficiary {
    private String id;
    private String name;
    private String mobile;
    /**
     * The account number is kept as text, so leading zeros are preserved.
     */
    private String account;
    private String ifsc;
    private String bank;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAccount() {
        return account;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBank() {
        return bank;
    }
}
