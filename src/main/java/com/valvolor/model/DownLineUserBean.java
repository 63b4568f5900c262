/*
 * userid, username and name can be read but not set here; they stay null until filled from
 * outside.
 */
package com.valvolor.model;

/**
 * A user below the signed-in one, as the user lists name it. The lists keep {@link UserListBean}s,
 * which add the balances, so every screen reads the shared list as the type it expects.
 */
public class DownLineUserBean {
    private String userid;
    private String username;
    private String name;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }
}
