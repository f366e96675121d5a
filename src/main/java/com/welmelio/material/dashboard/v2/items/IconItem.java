package com.welmelio.material.dashboard.v2.items;

import java.util.Comparator;

/**
 * An icon entry: its display name and its drawable resource id.
 */
public class IconItem {

    /**
     * Shared, stateless comparator that orders items by name.
     */
    public static Comparator<IconItem> NAME_COMPARATOR = NameComparator.getInstance();
    String name;
    int resId;

    public IconItem() {
    }

    public IconItem(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Case-sensitive String ordering, so "Zebra" sorts before "apple"; a null name on either side
     * throws NullPointerException.
     */
    static int compareByName(IconItem a, IconItem b) {
        return a.getName().compareTo(b.getName());
    }
}
