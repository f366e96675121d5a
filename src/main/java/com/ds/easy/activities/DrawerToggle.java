/*
 * Drawer toggle that commits the navigation choice only after the drawer has finished closing.
 * MainActivity.handleDrawerItem records the target position and fragment, and onDrawerClosed reads
 * them back from the activity's package-private fields and calls replaceFragment. Opening the
 * drawer just passes the activity to DrawerHelper.track.
 */
package com.ds.easy.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.welmelio.material.dashboard.v2.utils.AppLog;
import com.welmelio.material.dashboard.v2.helpers.DrawerHelper;
import com.welmelio.material.dashboard.v2.fragments.dialogs.LicenseFailedDialog;
import com.ds.easy.applications.MaterialDashboard;

class DrawerToggle extends ActionBarDrawerToggle {
    final MainActivity activity;

    DrawerToggle(MainActivity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        super(activity, drawerLayout, toolbar, openRes, closeRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Remember that the drawer has been shown
        if (!MaterialDashboard.preferences.isDrawerShown())
            MaterialDashboard.preferences.setDrawerShown(true);
        // With no current fragment there is nothing to replace, so only an error is logged.
        if (activity.currentFragment != null) {
            // For position 2 without premium, handleDrawerItem leaves lastPosition and
            // currentFragment unchanged, so restoring position here rolls the selection back. For
            // example, from apply (0) position returns to 0, the apply screen stays and the
            // license dialog appears.
            if (activity.position == 2) {
                if (!activity.premiumActive) {
                    // Without premium, keep the previous fragment and show the dialog
                    activity.position = activity.lastPosition;
                    LicenseFailedDialog.showLicenseFailed(activity.getSupportFragmentManager(), 2);
                } else {
                    activity.replaceFragment(false, activity.currentFragment, activity.position);
                }
            } else {
                // False skips re-checking the menu item, since handleDrawerItem already checked
                // it.
                activity.replaceFragment(false, activity.currentFragment, activity.position);
            }
        } else {
            Log.e(AppLog.getTag(this.activity), "Fragment is null");
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        DrawerHelper.track(activity);
    }
}
