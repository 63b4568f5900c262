package com.valvolor.model;

/** A cell of a menu grid: its id, icon (a drawable, or a Lottie animation when enabled), name. */
public class MenuTabBean {
    private final int id;
    private final int icon;
    private final String name;
    private final String enable;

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

    /** "true" when the icon is an animation. */
    public String getEnable() {
        return enable;
    }
}
