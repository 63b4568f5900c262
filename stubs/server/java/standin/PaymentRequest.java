// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import java.math.BigDecimal;

/** A user's request to have their wallet topped up after paying into a company bank account. */
public class PaymentRequest {
    public String prid;
    public String userid;
    public BigDecimal amount = BigDecimal.ZERO;
    /** The payment mode's id and the bank account's id (seed "paymentmodes" and "banks"). */
    public String paymentmode;
    public String bank;
    /** "main" or "dmr": the wallet to be topped up. */
    public String wallet = "main";
    public String reference;
    /** The slip's picture (Base64 JPEG), "" when none was sent. */
    public String slip = "";
    /** Pending, Approved, Rejected or Cancelled. */
    public String status = "Pending";
    public String reason = "";
    public String timestamp;
}
