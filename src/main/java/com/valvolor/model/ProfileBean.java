/*
 * Holds the profile photo path, which starts as "", so a reply without it leaves "" rather than
 * null.
 */
package com.valvolor.model;

/** The user's profile details as the server sends them; "" where a value is missing. */
public class ProfileBean {
    private String profilepicturepath = "";

    /** The profile photo's path under the files address, "" when there is none. */
    public String getProfilepicturepath() {
        return profilepicturepath;
    }
}
