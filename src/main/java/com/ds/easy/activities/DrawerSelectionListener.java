/*
 * Adapts MainActivity to the navigation view's item-selection callback: the static factory wraps
 * the activity, and each selection is forwarded to its handleDrawerItem, whose result is returned
 * unchanged.
 */
package com.ds.easy.activities;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

final class DrawerSelectionListener implements NavigationView.OnNavigationItemSelectedListener {
    private final MainActivity activity;

    private DrawerSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    public static NavigationView.OnNavigationItemSelectedListener create(MainActivity activity) {
        return new DrawerSelectionListener(activity);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return activity.handleDrawerItem(menuItem);
    }
}
