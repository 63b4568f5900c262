/*
 * Plain data holder for one operator entry of the offer service, filled through its setters and
 * held in OperatorCache.offerDetails. simple and roffer hold that operator's codes for ordinary
 * plans and for R-offers, and code is the operator's own code.
 */
package app.model;

/** An operator that the offer service knows: its name, code, and its codes for plans (simple) and R-offers. */
public class OfferInfo {
    private String serial;
    private String operator;
    private String code;
    private String simple;
    private String roffer;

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

    public String getSimple() {
        return simple;
    }

    public void setSimple(String simple) {
        this.simple = simple;
    }

    public String getRoffer() {
        return roffer;
    }

    public void setRoffer(String roffer) {
        this.roffer = roffer;
    }
}
