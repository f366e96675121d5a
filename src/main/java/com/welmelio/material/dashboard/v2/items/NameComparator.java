package com.welmelio.material.dashboard.v2.items;

import java.util.Comparator;

//implementation of the Comparator interface
final class NameComparator implements Comparator<IconItem> {

    //make the constructor private so no one else can instantiate this comparator
    private NameComparator() {
    }
    /**
     * Single shared instance; the comparator has no state, so every sort can reuse it.
     */
    private final static NameComparator INSTANCE = new NameComparator();
    public static Comparator<IconItem> getInstance() {
        return INSTANCE;
    }
    //normal comparator - we return the comparison of the two names
    @Override
    public int compare(IconItem a, IconItem b) {

        return IconItem.compareByName(a, b);
    }


}
