/*
 * Supplies the drawable ids for each icons tab and turns resource names into display names.
 */
package com.welmelio.material.dashboard.v2.utils;

import com.ds.easy.R;

import java.util.Locale;

public class IconHelper {
    /**
     * The drawable ids of one icons_section tab.
     */
    public static int[] getIcons(int section) {
        // Only section 1 has its own list; every other number, including 0 and negatives, gets the
        // default list.
        switch (section) {
            case 1:
                return new int[]{R.drawable.settings, R.drawable.clock, R.drawable.phone, R.drawable.contacts};
            default:
                return new int[]{R.drawable.google_maps, R.drawable.camera, R.drawable.calendar, R.drawable.calculator};
        }
    }

    /**
     * "google_maps" shows as "Google Maps".
     */
    public static String formatName(String name) {
        StringBuilder formatted = new StringBuilder();
        for (String word : name.split("_")) {
            // Empty pieces from leading, trailing or doubled underscores are skipped, so "_a__b"
            // becomes "A B".
            if (word.isEmpty())
                continue;
            if (formatted.length() > 0)
                formatted.append(' ');
            formatted.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        return formatted.toString();
    }
}
