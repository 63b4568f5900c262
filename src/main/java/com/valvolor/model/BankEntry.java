/*
 * A holder whose fields are read through getters, except otpStatus, which is public and is read
 * and written directly.
 */
package com.valvolor.model;

/**
 * A bank the account lookup offers. Its IFSC is empty, and otpStatus "" or "null", when the IFSC
 * must be asked for separately; the flags ("1") show the extra section and the submit button.
 */
public class BankEntry {
    private String bankId;
    private String name;
    private String ifsc;
    private String extraFlag;
    private String submitFlag;
    /**
     * The only field without a getter. Callers test it against both "" and "null".
     */
    public String otpStatus;

    public String getBankId() {
        return bankId;
    }

    public String getName() {
        return name;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getExtraFlag() {
        return extraFlag;
    }

    public String getSubmitFlag() {
        return submitFlag;
    }
}
