/*
 * Reacts to a tab change in the icons pager by collapsing the static search field of the icons
 * screen when it is expanded; a null field is skipped.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.support.v4.view.ViewPager;

/**
 * Closes an open icon search when another tab is chosen.
 */
class IconsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FragmentIconsViewPager pager;

    IconsPageChangeListener(FragmentIconsViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        if (FragmentIcons.searchView != null && !FragmentIcons.searchView.isIconified()) {
            FragmentIcons.searchView.setIconified(true);
        }
    }
}
