/*
 * Holds one requestable app and two flags: requested, for an app already sent, and selected, for
 * the current pick in the list. Only those two flags change after construction.
 */
package com.welmelio.material.dashboard.v2.items;

import android.graphics.Bitmap;

/**
 * An app that can be requested: its label, its component, its store link and its icon.
 */
public class RequestItem {

    /**
     * The fields are package-visible, so classes in this package can read them without the
     * getters.
     */
    String name;
    String component;
    String details;
    Bitmap icon;
    boolean requested;
    boolean selected;

    public RequestItem(String name, String component, String details, Bitmap icon, boolean requested, boolean selected) {
        this.name = name;
        this.component = component;
        this.details = details;
        this.icon = icon;
        this.requested = requested;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getComponent() {
        return component;
    }

    public String getDetails() {
        return details;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changed in place by the request list's tap handler.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isRequested() {
        return requested;
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
    }
}
