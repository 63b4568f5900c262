/*
 * A mutable holder whose fields are filled through setters. Code, name and icon are read back when
 * the cell is drawn.
 */
package com.valvolor.model;

/** An operator as a cell of the operator grid shows it. */
public class ClickOperatorBean {
    /**
     * Every field is text, the enabled flag included.
     */
    private String providercode;
    private String providername;
    private String providericon;
    private String providersmscode;
    private String isenabled;
    private String providertype;

    public String getProvidercode() {
        return providercode;
    }

    public void setProvidercode(String providercode) {
        this.providercode = providercode;
    }

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public String getProvidericon() {
        return providericon;
    }

    public void setProvidericon(String providericon) {
        this.providericon = providericon;
    }

    public void setProvidersmscode(String providersmscode) {
        this.providersmscode = providersmscode;
    }

    public void setIsenabled(String isenabled) {
        this.isenabled = isenabled;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }
}
