package com.valvolor.model;

/** A transaction's outcome as the server reports it. */
public class RechargeBean {
    private String status;
    private String field1;
    private String remark;

    public String getStatus() {
        return status;
    }

    /** The first detail the transaction returns (for an account check, the holder's name). */
    public String getField1() {
        return field1;
    }

    public String getRemark() {
        return remark;
    }
}
