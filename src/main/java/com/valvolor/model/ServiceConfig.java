/*
 * A money-transfer provider's limits and messages, all strings that start as "". The amounts
 * arrive as text. A caller that turns them into numbers must handle "" or non-numeric values
 * itself.
 */
package com.valvolor.model;

/**
 * A money-transfer provider as the server describes it: its name and message, and the amounts a
 * transfer may have (payMode "1": IMPS, whose ceiling is fixed).
 */
public class ServiceConfig {
    private String name = "";
    private String displaymessage = "";
    private String minamt = "";
    private String maxamt = "";
    private String validationmessage = "";
    /**
     * Kept as a string code and compared as text. A value of "1" marks IMPS, as the class comment
     * says.
     */
    private String paymode = "";

    public String getName() {
        return name;
    }

    public String getDisplaymessage() {
        return displaymessage;
    }

    public String getMinamt() {
        return minamt;
    }

    public String getMaxamt() {
        return maxamt;
    }

    public String getValidationmessage() {
        return validationmessage;
    }

    public String getPaymode() {
        return paymode;
    }
}
