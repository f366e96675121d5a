/*
 * Builds the launcher list for FragmentApply off the UI thread and hands it to the fragment's
 * grid. onPreExecute reads the parallel name, icon and three package arrays from resources,
 * doInBackground turns each index into an AppInfo marked enabled when any of its three packages is
 * installed, and showResult installs a new ApplyAdapter or shows a toast.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.Toast;

import com.welmelio.material.dashboard.v2.adapters.ApplyAdapter;
import com.welmelio.material.dashboard.v2.items.AppInfo;
import com.ds.easy.R;
import com.ds.easy.applications.MaterialDashboard;

import java.util.ArrayList;
import java.util.List;

class LoadLauncherAppsTask extends AsyncTask<Void, Integer, Boolean> {
    final FragmentApply owner;

    /**
     * Set in onPreExecute and read in doInBackground; the arrays are indexed in parallel by
     * launcher position, so the icon and each package array need at least as many entries as
     * names.
     */
    Resources resources;
    String[] names;
    TypedArray icons;
    String[] packages1;
    String[] packages2;
    String[] packages3;

    List<AppInfo> items;

    LoadLauncherAppsTask(FragmentApply owner) {
        this.owner = owner;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // With sort-by-name on, items keep the order of the resource arrays; otherwise installed
        // launchers are moved ahead.
        if (MaterialDashboard.preferences.isSortByName()) {
            for (int n = 0; n < names.length; n++) {
                // getResourceId returns -1 when the icon entry holds no resource id.
                items.add(
                        new AppInfo(names[n],
                                ResourcesCompat.getDrawable(resources,
                                        icons.getResourceId(n, -1), null),
                                owner.appIsInstalled(packages1[n])
                                        || owner.appIsInstalled(packages2[n])
                                        || owner.appIsInstalled(packages3[n])
                        ));
            }

        } else if (!MaterialDashboard.preferences.isSortByName()) {
            List<AppInfo> tempItems = new ArrayList<>();
            for (int n = 0; n < names.length; n++) {
                tempItems.add(
                        new AppInfo(names[n],
                                ResourcesCompat.getDrawable(resources,
                                        icons.getResourceId(n, -1), null),
                                owner.appIsInstalled(packages1[n])
                                        || owner.appIsInstalled(packages2[n])
                                        || owner.appIsInstalled(packages3[n])
                        ));
            }
            // installed launchers go first, each group keeps its order
            int ins = 0;
            // Stable partition: e.g. A installed, B not, C installed puts A at 0, appends B after
            // it, then inserts C at index 1, ending as A, C, B.
            for (int n = 0; n < tempItems.size(); n++) {
                if (tempItems.get(n).isEnabled()) {
                    items.add(ins, tempItems.get(n));
                    ins++;
                } else {
                    items.add(items.size(), tempItems.get(n));
                }
            }
            tempItems.clear();
        }
        // Recycled only after every getResourceId call; the TypedArray must not be read after
        // this.
        icons.recycle();

        // The method returns true on every normal completion.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        resources = owner.getActivity().getResources();
        names = owner.getActivity().getResources().getStringArray(R.array.launcher_name);
        icons = owner.getActivity().getResources().obtainTypedArray(R.array.launcher_icon);
        packages1 = owner.getActivity().getResources().getStringArray(R.array.package1);
        packages2 = owner.getActivity().getResources().getStringArray(R.array.package2);
        packages3 = owner.getActivity().getResources().getStringArray(R.array.package3);
        items = new ArrayList<>();
    }

    protected void showResult(Boolean loaded) {
        super.onPostExecute(loaded);
        // Clears the shared static flag FragmentApply.refreshOnResume whether or not loading
        // succeeded.
        FragmentApply.refreshOnResume = false;
        if (loaded && items != null) {
            // The adapter is stored on the fragment as well as set on applygrid, so later code can
            // reach it through owner.adapter.
            owner.adapter = new ApplyAdapter(owner.getActivity(), items);
            owner.applygrid.setAdapter(owner.adapter);
        } else {
            Toast.makeText(owner.getActivity(), "There's a problem when loading launcher list, contact " +
                    "developer to fix this", Toast.LENGTH_LONG).show();
        }
    }
}
