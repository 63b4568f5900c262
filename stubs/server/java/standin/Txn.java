// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import java.math.BigDecimal;

/** One transaction (seed key "transactions"); each job fills the fields it knows. */
public class Txn {
    public String id;
    public String userid;
    /** MOBILE, DTH, BILL, DMR, TRANSFER, TOPUP, ... */
    public String service;
    public String operator;
    public String number;
    public BigDecimal amount = BigDecimal.ZERO;
    /** SUCCESS, PENDING, FAILED, REFUNDED */
    public String status;
    /** "main" or "dmr" */
    public String wallet = "main";
    public BigDecimal opening = BigDecimal.ZERO;
    public BigDecimal closing = BigDecimal.ZERO;
    public String remark = "";
    /** What the user earned on it (negative: a surcharge the user paid). */
    public BigDecimal commission = BigDecimal.ZERO;
    /** The operator's or bank's reference (RRN for AEPS/MATM). */
    public String opref = "";
    /** The user's complaint about it, "" while there is none. */
    public String complaint = "";
    public String timestamp;
    /** Money transfers (DMR): the sender's mobile, the beneficiary's id and IMPS or NEFT. */
    public String remitter;
    public String beneficiary;
    public String mode;
}
