/*
 * Drives the FAQ search box: every text change refilters the fragment's adapter and shows the
 * empty view when zero items remain, while a submit only clears focus on the shared static
 * searchView.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;

import com.welmelio.material.dashboard.v2.utils.AppLog;

class FaqSearchListener implements SearchView.OnQueryTextListener {
    final FragmentFAQs fragment;

    FaqSearchListener(FragmentFAQs fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        FragmentFAQs.searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            fragment.adapter.filter(newText);
            if (fragment.adapter.getItemCount() == 0) {
                fragment.empty.setVisibility(View.VISIBLE);
            } else {
                fragment.empty.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            Log.d(AppLog.getTag(fragment.getActivity()),
                    Log.getStackTraceString(e));
        }
        return true;
    }
}
