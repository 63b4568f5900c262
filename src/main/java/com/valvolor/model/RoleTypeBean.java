/*
 * An immutable pair that is fixed at construction: the role code sent to the server and the name
 * shown to the user.
 */
package com.valvolor.model;

/** A role a new account can have: its code (SDealer, MDealer, Dealer, Vendor) and display name. */
public class RoleTypeBean {
    private final String role;
    private final String rolename;

    public RoleTypeBean(String role, String rolename) {
        this.role = role;
        this.rolename = rolename;
    }

    public String getRole() {
        return role;
    }

    public String getRolename() {
        return rolename;
    }
}
