/*
 * One of the recent transactions, all kept as strings with no initial value. A getter returns null
 * for anything that was never filled, unlike the beans that start their fields at "".
 */
package com.valvolor.model;

/** One of the last transactions: status, amount, number, operator and time. */
public class LastTenBean {
    private String status;
    private String amt;
    private String mn;
    private String providername;
    private String timestamp;

    public String getStatus() {
        return status;
    }

    public String getAmt() {
        return amt;
    }

    public String getMn() {
        return mn;
    }

    public String getProvidername() {
        return providername;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
