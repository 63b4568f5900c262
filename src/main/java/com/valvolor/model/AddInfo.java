/*
 * Both fields have getters only, and nothing in this class sets them.
 */
package com.valvolor.model;

/** One line of a fetched bill's extra information: a name and its value. */
public class AddInfo {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
