/*
 * Plain data holder for one DTH operator entry of the plan service, filled through its setters and
 * held in OperatorCache.operatorDetails. custInfo and plan hold that operator's codes for the
 * customer-info and plan lookups.
 */
package app.model;

/** A DTH operator that the plan service knows: its name, code, and its codes for customer info and plans. */
public class OperatorInfo {
    private String serial;
    private String operator;
    private String code;
    private String custInfo;
    private String plan;

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCustInfo() {
        return custInfo;
    }

    public void setCustInfo(String custInfo) {
        this.custInfo = custInfo;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }
}
