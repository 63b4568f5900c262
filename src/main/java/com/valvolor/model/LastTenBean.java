package com.valvolor.model;

/** One of the user's last transactions, as the server sends it. */
public class LastTenBean {
    private String providername;
    private String mn;
    private String amt;
    private String status;
    private String timestamp;

    public String getProvidername() {
        return providername;
    }

    /** The number recharged or paid. */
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
