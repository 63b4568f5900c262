/*
 * All nine fields start as empty strings rather than null, so a value the reply leaves out reads
 * as "". There are getters only and no setters.
 */
package com.valvolor.model;

/** A wallet's figures over a period (the balance report), under the reply's field names. */
public class BalanceReportBean {
    private String user = "";
    /**
     * Every amount here is text, so a caller must parse it before doing arithmetic.
     */
    private String openingbal = "";
    private String closingbalance = "";
    private String addbalance = "";
    private String baltransfer = "";
    private String totalrecharge = "";
    private String addoldrefund = "";
    private String commission = "";
    private String surcharge = "";

    public String getUser() {
        return user;
    }

    public String getOpeningbal() {
        return openingbal;
    }

    public String getClosingbalance() {
        return closingbalance;
    }

    public String getAddbalance() {
        return addbalance;
    }

    public String getBaltransfer() {
        return baltransfer;
    }

    public String getTotalrecharge() {
        return totalrecharge;
    }

    public String getAddoldrefund() {
        return addoldrefund;
    }

    public String getCommission() {
        return commission;
    }

    public String getSurcharge() {
        return surcharge;
    }
}
