package com.welmelio.material.dashboard.v2.items;

import android.graphics.drawable.Drawable;

/**
 * An app entry as shown to the user: its label, its icon and an enabled flag, all fixed at
 * construction.
 */
public class AppInfo {

    Drawable icon;
    String name;
    boolean enabled;

    /**
     * Constructor
     *
     * @param name    The user showed name, represented by a string.
     * @param icon    The user showed image, represented by a Drawable.
     * @param enabled The enabled flag.
     */
    public AppInfo(String name, Drawable icon, boolean enabled) {
        // The icon is stored as given, not copied, so later changes to the Drawable are visible
        // here.
        this.icon = icon;
        this.name = name;
        this.enabled = enabled;
    }

    /**
     * Get Name
     *
     * @return The user showed name, String
     */
    public String getName() {
        return name;
    }

    /**
     * Get icon
     *
     * @return The user showed image, Drawable
     */
    public Drawable getIcon() {
        return icon;
    }

    /**
     * Get is enabled
     *
     * @return The enabled flag
     */
    public boolean isEnabled() {
        return enabled;
    }



}
