/*
 * Builds a mail intent to the developer address from resources and starts it through a chooser.
 * The subject is the report label plus the app name, and the body lists the manufacturer, model,
 * product and Android release.
 */
package com.welmelio.material.dashboard.v2.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.ds.easy.R;

public class BugReporter {
    /**
     * Opens a mail to the developer with the device details.
     */
    public static void report(Activity activity) {
        String details = activity.getResources().getString(R.string.request_device) + " " + Build.MANUFACTURER + " " + Build.MODEL
                + " - " + Build.PRODUCT + "\nAndroid: " + Build.VERSION.RELEASE + "\n\n";
        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
                activity.getResources().getString(R.string.dashboard_developer_email), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.drawer_reportbugs) + " "
                + activity.getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, details);
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.email_client)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.cannot_find_email), Toast.LENGTH_SHORT).show();
        }
    }
}
