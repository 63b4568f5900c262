/*
 * Options of one operator share its id, so a list of these can be grouped by that id.
 */
package com.valvolor.model;

/** An option of an operator's extra field: the operator it belongs to (id), its name, and the value sent. */
public class FieldFourContent {
    private String id;
    private String name;
    private String value;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
