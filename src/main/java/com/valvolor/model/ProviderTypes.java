/*
 * Per service type, two switches kept as strings rather than booleans. Callers compare their text,
 * and both are null until filled.
 */
package com.valvolor.model;

/** A service type's settings from the server: whether it pays from the main wallet and asks for the transaction PIN. */
public class ProviderTypes {
    private String providertype;
    private String usemainwallet;
    private String pinrequired;

    public String getProvidertype() {
        return providertype;
    }

    public String getUsemainwallet() {
        return usemainwallet;
    }

    public String getPinrequired() {
        return pinrequired;
    }
}
