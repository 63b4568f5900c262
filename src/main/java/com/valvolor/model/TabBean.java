/*
 * An immutable option for a picker dialog, with every value fixed at construction.
 */
package com.valvolor.model;

/** A choice in a picker dialog: its id, icon, name, description and background colour. */
public class TabBean {
    /**
     * A long, unlike the int id of MenuTabBean, so ids from the two beans are not interchangeable
     * without a cast.
     */
    private final long id;
    private final int icon;
    private final String name;
    private final String description;
    /**
     * Kept as text; the caller parses it into a colour when drawing.
     */
    private final String color;

    public TabBean(long id, int icon, String name, String description, String color) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.description = description;
        this.color = color;
    }

    public long getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /** A colour as #rrggbb. */
    public String getColor() {
        return color;
    }
}
