/*
 * Holds one operator's rate. ispercent chooses how commission is read, and isslab chooses whether
 * the slab list applies in its place.
 */
package com.valvolor.model;

import java.util.List;

/**
 * An operator's commission: a percentage or rupees, or slabs by amount. The server sends every
 * operator the whole list of slabs; its own are the next getSlabcount() of them.
 */
public class Commission {
    private String providername;
    private String commission;
    private boolean ispercent;
    private boolean isslab;
    /**
     * For example, if three operators in order have 2, 1 and 3 slabs, their slabs sit at indices
     * 0–1, 2 and 3–5 of the shared list.
     */
    private int slabcount;
    private List<Slab> slab;

    public String getProvidername() {
        return providername;
    }

    public String getCommission() {
        return commission;
    }

    public boolean ispercent() {
        return ispercent;
    }

    public boolean isslab() {
        return isslab;
    }

    public int getSlabcount() {
        return slabcount;
    }

    public List<Slab> getSlab() {
        return slab;
    }
}
