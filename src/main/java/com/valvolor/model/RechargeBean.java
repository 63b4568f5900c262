/*
 * An immutable result of a transaction call. The two-argument constructor covers replies with no
 * detail. The three-argument one also sets field1.
 */
package com.valvolor.model;

/**
 * The result of a recharge or payment: SUCCESS, PENDING or FAILED, the server's remark, and the
 * first detail it returns (for an account check, the holder's name).
 */
public class RechargeBean {
    private final String status;
    private final String remark;
    /**
     * Starts as "", so a result built with only status and remark returns "" here, never null.
     */
    private String field1 = "";

    public RechargeBean(String status, String remark) {
        this.status = status;
        this.remark = remark;
    }

    public RechargeBean(String status, String remark, String field1) {
        // Sets status and remark through the shorter constructor, then overwrites the "" default
        // of field1.
        this(status, remark);
        this.field1 = field1;
    }

    public String getStatus() {
        return status;
    }

    public String getField1() {
        return field1;
    }

    public String getRemark() {
        return remark;
    }
}
