package com.welmelio.material.dashboard.v2.items;

import java.util.Comparator;

//implementation of the Comparator interface
final class NameComparator implements Comparator {

    //make the constructor private so no one else can instantiate this comparator
    private NameComparator() {
    }
    /**
     * Single shared instance; the comparator has no state, so every sort can reuse it.
     */
    private final static NameComparator INSTANCE = new NameComparator();
    public static Comparator getInstance() {
        return INSTANCE;
    }
    //normal comparator - we return the comparison of the two names
    @Override
    public int compare(Object a, Object b) {

        // Throws ClassCastException if the list being sorted holds anything other than IconItem.
        return IconItem.compareByName((IconItem) a, (IconItem) b);
    }


}
