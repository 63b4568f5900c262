package com.valvolor.model;

/** The user's profile details (the profile reply). */
public class ProfileBean {
    private String profilepicturepath = "";

    /** The photo's path under the files address, or "" when there is none. */
    public String getProfilepicturepath() {
        return profilepicturepath == null ? "" : profilepicturepath;
    }
}
