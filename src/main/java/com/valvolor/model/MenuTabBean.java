/*
 * An immutable description of one menu cell, fixed at construction: the id the menu handles clicks
 * by, an int resource for the icon, its label, and an animation switch.
 */
package com.valvolor.model;

/** One cell of a menu grid: its id, icon (a drawable, or a raw Lottie animation when enabled), name. */
public class MenuTabBean {
    private final int id;
    private final int icon;
    private final String name;
    /**
     * A string flag, not a boolean, so any text other than "true" leaves the icon static.
     */
    private final String enable;

    /** {@code enable} "true" shows the icon as an animation. */
    public MenuTabBean(int id, int icon, String name, String enable) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.enable = enable;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getEnable() {
        return enable;
    }
}
