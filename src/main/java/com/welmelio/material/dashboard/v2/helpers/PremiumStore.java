/*
 * Reads and writes one boolean in the same preferences file that Preferences uses, under its own
 * key. It defaults to false and is reached statically by context instead of through the shared
 * instance.
 */
package com.welmelio.material.dashboard.v2.helpers;

import android.content.Context;

/**
 * The paid-version state stored at the last first-run start.
 */
public class PremiumStore {
    public static boolean get(Context context) {
        return context.getSharedPreferences("MATERIAL_DASHBOARDV2_PREFERENCES", Context.MODE_PRIVATE).getBoolean("premium_store", false);
    }

    public static void set(Context context, boolean premium) {
        context.getSharedPreferences("MATERIAL_DASHBOARDV2_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("premium_store", premium).apply();
    }
}
