/*
 * Returns fixed tag strings, one per screen, so code adding a fragment and code finding it by tag
 * agree on the same constant.
 */
package com.welmelio.material.dashboard.v2.helpers;

/**
 * Tags under which MainActivity adds its screens.
 */
public class FragmentTags {
    public static String apply() {
        return "FRAGMENT_APPLY";
    }

    public static String icons() {
        return "FRAGMENT_ICONS";
    }

    public static String request() {
        return "FRAGMENT_REQUEST";
    }

    public static String faqs() {
        return "FRAGMENT_FAQS";
    }

    public static String settings() {
        return "FRAGMENT_SETTINGS";
    }

    public static String social() {
        return "FRAGMENT_SOCIAL";
    }

    public static String credit() {
        return "FRAGMENT_CREDIT";
    }
}
