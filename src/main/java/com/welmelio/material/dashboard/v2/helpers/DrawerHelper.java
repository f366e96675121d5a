/*
 * Writes a debug log line, tagged with the app name, each time it is called.
 */
package com.welmelio.material.dashboard.v2.helpers;

import android.app.Activity;
import android.util.Log;

import com.welmelio.material.dashboard.v2.utils.AppLog;

public class DrawerHelper {
    /**
     * Logs that the drawer was opened.
     */
    public static void track(Activity activity) {
        Log.d(AppLog.getTag(activity), "Drawer opened");
    }
}
