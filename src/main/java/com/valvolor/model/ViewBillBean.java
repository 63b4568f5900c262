/*
 * A fetched bill whose fields are all strings with no initial value. The no-argument constructor
 * leaves every field null until it is filled. The one-argument constructor records only the
 * biller's message for a failed fetch.
 */
package com.valvolor.model;

/**
 * A fetched bill: the customer, the bill's number, amount and dates, whether a part of it may be
 * paid, and the biller's message. A field the biller left out is null or "null".
 */
public class ViewBillBean {
    private String customername;
    private String billnumber;
    private String billAmount;
    private String billdate;
    private String billperiod;
    private String dueDate;
    private String maxBillAmount;
    /**
     * A string flag; compare its text rather than parse it as a boolean.
     */
    private String acceptPartPay;
    private String statusMessage;

    public ViewBillBean() {
    }

    /** A bill that could not be fetched, with the biller's reason. */
    public ViewBillBean(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getCustomername() {
        return customername;
    }

    public String getBillnumber() {
        return billnumber;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getBilldate() {
        return billdate;
    }

    public String getBillperiod() {
        return billperiod;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getMaxBillAmount() {
        return maxBillAmount;
    }

    public String getAcceptPartPay() {
        return acceptPartPay;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
