package com.valvolor.model;

/** The result of a recharge or payment: SUCCESS, PENDING or FAILED, and the server's remark. */
public class RechargeBean {
    private final String status;
    private final String remark;

    public RechargeBean(String status, String remark) {
        this.status = status;
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }
}
