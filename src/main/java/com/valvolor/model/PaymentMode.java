/*
 * Pairs a payment mode's code with its display name, both null until filled.
 */
package com.valvolor.model;

/** A way of paying money in (cash deposit, IMPS, ...): its code and name. */
public class PaymentMode {
    private String id;
    private String paymentmode;

    public String getId() {
        return id;
    }

    public String getPaymentmode() {
        return paymentmode;
    }
}
