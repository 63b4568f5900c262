// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import java.math.BigDecimal;

/** A payment order (seed key "orders"): a UPI top-up of a wallet, or an amount QR. */
public class Order {
    public String orderid;
    public String userid;
    /** "main" or "dmr": the wallet the payment goes to */
    public String wallet;
    public BigDecimal amount;
    /** the gateway or QR provider that made it: icici, payumoney, mrobo, mrobo2, iciciqr, ... */
    public String gateway;
    /** set when the UPI payment arrives; credited once the app's callback has put it in the wallet */
    public boolean paid;
    public boolean credited;
}
