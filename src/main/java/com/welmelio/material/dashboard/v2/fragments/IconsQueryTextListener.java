/*
 * Each change in the icon search text is stored on the fragment and filters its icons. Submitting
 * only clears focus from the field, since the grid already matches the text.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.support.v7.widget.SearchView;

/**
 * Filters the icon grid as the user types and keeps the query.
 */
class IconsQueryTextListener implements SearchView.OnQueryTextListener {
    final FragmentIcons fragment;

    IconsQueryTextListener(FragmentIcons fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        FragmentIcons.searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        fragment.query = newText;
        fragment.filterIcons(newText);
        return true;
    }
}
