/*
 * Gives log lines a tag from the app name resource, or a fixed fallback when no context is given.
 */
package com.welmelio.material.dashboard.v2.utils;

import android.content.Context;

import com.ds.easy.R;

public class AppLog {
    /**
     * The log tag: the app's name.
     */
    public static String getTag(Context context) {
        return context == null ? "MaterialDashboard" : context.getResources().getString(R.string.app_name);
    }
}
