/*
 * Nine string fields read through getters. Amount and timestamp stay as text, so a screen must
 * format or parse them itself.
 */
package com.valvolor.model;

/** One transaction of a user below the signed-in one, as the downline report lists it. */
public class DownLineBean {
    /**
     * The transaction's own id, apart from the username of the user who made it.
     */
    private String id;
    private String username;
    private String name;
    private String service;
    private String operator;
    private String number;
    private String amount;
    private String status;
    private String timestamp;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getService() {
        return service;
    }

    public String getOperator() {
        return operator;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
