/*
 * Holds one service type's name, icon and operator count, along with the shared operator list.
 */
package com.valvolor.model;

import java.util.List;

/**
 * The commissions of one service type. The server sends every type the whole list of operators;
 * its own are the next getProviderscount() of them.
 */
public class DataOuter {
    private String providertype;
    private String icon;
    /**
     * For example, with counts 4 and 3, the first type's operators are data[0..3] and the second's
     * are data[4..6].
     */
    private int providerscount;
    private List<Commission> data;

    public String getProvidertype() {
        return providertype;
    }

    public String getIcon() {
        return icon;
    }

    public int getProviderscount() {
        return providerscount;
    }

    public List<Commission> getData() {
        return data;
    }
}
