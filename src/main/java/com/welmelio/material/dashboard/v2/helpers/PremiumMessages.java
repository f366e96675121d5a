package com.welmelio.material.dashboard.v2.helpers;

import android.content.Context;

import com.ds.easy.R;

public class PremiumMessages {
    /**
     * The text shown when the used-up purchase can't be consumed.
     */
    public static String getMessage(Context context) {
        // Read from resources, so it follows the device language.
        return context.getResources().getString(R.string.premium_request_consume_failed);
    }
}
