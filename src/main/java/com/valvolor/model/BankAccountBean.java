/*
 * A holder with getters only. Each field stays null unless it is filled from outside.
 */
package com.valvolor.model;

/**
 * A company bank account users pay into: its details, and "true"/"false" for taking payment
 * requests and for which wallets (main, dmr) those may top up.
 */
public class BankAccountBean {
    private String id;
    private String bankname;
    private String accountname;
    private String accountnumber;
    private String ifsc;
    private String branch;
    private String allowpaymentrequest;
    /**
     * ismain and isdmr are separate flags, so one account can allow both wallets at once.
     */
    private String ismain;
    private String isdmr;

    public String getId() {
        return id;
    }

    public String getBankname() {
        return bankname;
    }

    public String getAccountname() {
        return accountname;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBranch() {
        return branch;
    }

    public String getAllowpaymentrequest() {
        return allowpaymentrequest;
    }

    public String getIsmain() {
        return ismain;
    }

    public String getIsdmr() {
        return isdmr;
    }
}
