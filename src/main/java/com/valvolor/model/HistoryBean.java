/*
 * Holds one row of transaction history as plain strings: ids, number, operator, amounts,
 * commission, deduction, balance, status, time, summary and a refund flag. Every field starts as
 * "" and the class has no setters and no constructor arguments. A value therefore arrives only
 * through whatever fills the fields by name. A getter returns "" for a field that was never
 * filled.
 */
package com.valvolor.model;

/** One row of the transaction history, read from the server's reply under its field names. */
public class HistoryBean {
    private String tranid = "";
    private String optranid = "";
    private String opname = "";
    private String mn = "";
    private String amt = "";
    private String comm = "";
    private String deduction = "";
    private String balance = "";
    private String status = "";
    private String timestamp = "";
    private String summary = "";
    /**
     * Kept as text, not a boolean, so callers compare the string itself.
     */
    private String isrefundprocessed = "";

    public String getTranid() {
        return tranid;
    }

    public String getOptranid() {
        return optranid;
    }

    public String getOpname() {
        return opname;
    }

    public String getMn() {
        return mn;
    }

    public String getAmt() {
        return amt;
    }

    public String getComm() {
        return comm;
    }

    public String getDeduction() {
        return deduction;
    }

    public String getBalance() {
        return balance;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSummary() {
        return summary;
    }

    public String getIsrefundprocessed() {
        return isrefundprocessed;
    }
}
