/*
 * Holds one transaction looked up by number as strings that start as "". The class has three
 * separate identifiers: tranid, reqid and optranid. A getter returns "" for a field the reply did
 * not carry.
 */
package com.valvolor.model;

/** One transaction found by its number, read from the server's reply under its field names. */
public class TransactionBean {
    private String tranid = "";
    private String reqid = "";
    private String optranid = "";
    /**
     * The provider's name, not its code.
     */
    private String providername = "";
    private String mn = "";
    private String amt = "";
    private String status = "";
    private String timestamp = "";

    public String getTranid() {
        return tranid;
    }

    public String getReqid() {
        return reqid;
    }

    public String getOptranid() {
        return optranid;
    }

    public String getProvidername() {
        return providername;
    }

    public String getMn() {
        return mn;
    }

    public String getAmt() {
        return amt;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
