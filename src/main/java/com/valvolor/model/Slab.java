/*
 * One commission band with its bounds and commission held as strings. A boolean says how to read
 * the commission.
 */
package com.valvolor.model;

/** A commission slab: for amounts from min to max, the commission (a percentage or rupees). */
public class Slab {
    private String min;
    private String max;
    private String commission;
    private boolean ispercent;

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getCommission() {
        return commission;
    }

    /**
     * When true, the commission is a percentage of the amount; when false, it is a flat rupee
     * figure. For 1000 with commission "2", that is 20 rupees or 2 rupees.
     */
    public boolean getIspercent() {
        return ispercent;
    }
}
