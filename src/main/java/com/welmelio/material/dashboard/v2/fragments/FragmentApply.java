/*
 * Shows a grid of apps and lets the user pick how it is sorted. onCreateView inflates the layout
 * and injects the grid. onActivityCreated then gives the grid 2 columns in portrait and 3
 * otherwise, and starts loadApps, which runs a LoadLauncherAppsTask bound to this fragment. The
 * sort popup saves the choice in MaterialDashboard.preferences and reloads. A static
 * refreshOnResume flag, set when state is saved, makes the next resume reload unless the activity
 * is created again first.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welmelio.material.dashboard.v2.adapters.ApplyAdapter;
import com.ds.easy.R;
import com.ds.easy.applications.MaterialDashboard;

public class FragmentApply extends Fragment
        implements PopupMenu.OnMenuItemClickListener {

    /**
     * Static, so every instance shares it. It is set true in onSaveInstanceState and cleared in
     * onActivityCreated, and it stays true after onResume reloads, until the next
     * onActivityCreated.
     */
    public static boolean refreshOnResume;
    @InjectView(R.id.apply_grid)
    RecyclerView applygrid;
    /**
     * Kept in a field so updateSpanCount can change the column count of the same manager the grid
     * already uses.
     */
    private GridLayoutManager layoutManager;

    ApplyAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_apply, container, false);
        // Must run before onActivityCreated touches applygrid, which stays null until injection
        // fills it.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this the framework never calls onCreateOptionsMenu or onOptionsItemSelected on
        // this fragment.
        setHasOptionsMenu(true);

        // Cleared because loadApps below already loads the list, so the onResume that follows
        // creation does not load it a second time.
        refreshOnResume = false;

        int spanCount = 3;

        // Portrait gives 2 columns; landscape, or any other orientation value, keeps the default
        // of 3.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = 2;
        }

        layoutManager = new GridLayoutManager(getActivity(), spanCount);

        applygrid.setLayoutManager(layoutManager);
        applygrid.setItemAnimator(new DefaultItemAnimator());

        loadApps();

    }

    /**
     * Updates the grid's span count, after a short delay, when the
     * {@link Configuration} changes.
     *
     * @param newConfig the new device {@code Configuration}
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {

        // The Handler is created on the calling UI thread, so the runnable runs there about 600 ms
        // later with this fragment and the new configuration.
        new Handler().postDelayed(ApplyConfigurationRunnable.create(this, newConfig), 600);

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Uses the same rule as onActivityCreated: 2 columns in portrait, 3 otherwise. requestLayout
     * makes the grid measure again with the new count. layoutManager is set in onActivityCreated,
     * so that must run first.
     */
    void updateSpanCount(Configuration newConfig) {

        int spanCount;

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = 2;
        } else {
            spanCount = 3;
        }
        layoutManager.setSpanCount(spanCount);
        layoutManager.requestLayout();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_sort, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = false;

        int id = menuItem.getItemId();

        switch (id) {
            case R.id.menu_sort:
                // The popup is anchored to the toolbar view that carries the same menu_sort id,
                // found by searching the activity's view hierarchy.
                showSortMenu(getActivity().findViewById(R.id.menu_sort));

                handled = true;
                break;
            default:
                // Any other item goes to the default handling, and its result is returned
                // unchanged.
                handled = super.onOptionsItemSelected(menuItem);
                break;
        }

        return handled;
    }

    private void showSortMenu(View view) {

        PopupMenu popup = new PopupMenu(getActivity(), view);
        // Lets the user press the anchor and drag into the popup to choose an item in one gesture.
        view.setOnTouchListener(popup.getDragToOpenListener());
        popup.getMenuInflater().inflate(R.menu.menu_sort_item, popup.getMenu());

        MenuItem nameItem = popup.getMenu().findItem(R.id.sort_name);
        MenuItem installedItem = popup.getMenu().findItem(R.id.sort_installed);
        // Checks the entry that matches the stored preference: sort_name when isSortByName is
        // true, sort_installed otherwise.
        if (MaterialDashboard.preferences.isSortByName()) {
            nameItem.setChecked(true);
        } else {
            installedItem.setChecked(true);
        }

        // Item clicks come back to onMenuItemClick on this fragment.
        popup.setOnMenuItemClickListener(this);

        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Starts as handled; only the default branch reports false.
        boolean handled = true;

        int resId = item.getItemId();

        switch (resId) {
            case R.id.sort_name:

                MaterialDashboard.preferences.setSortByName(true);
                // Saves the preference first, then flips the clicked item's check mark. loadApps
                // then rebuilds the list so it follows the new order.
                item.setChecked(!item.isChecked());

                loadApps();
                break;
            case R.id.sort_installed:

                MaterialDashboard.preferences.setSortByName(false);
                item.setChecked(!item.isChecked());

                loadApps();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Each call starts a new LoadLauncherAppsTask bound to this fragment. It is called from
     * onActivityCreated, from both sort choices and from onResume.
     */
    public void loadApps() {

        new LoadLauncherAppsTask(this).execute();
    }

    /**
     * A detector to know the application is installed.
     *
     * @param packageName The name of the package to check if present on the device.
     * @return Returns true if the package is installed, false otherwise.
     */
    boolean appIsInstalled(String packageName) {
        // getPackageInfo throws when no package has this name, and the catch turns that into
        // false. Any other exception, such as a NullPointerException when getActivity() returns
        // null, also gives false.
        try {
            getActivity().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onResume() {
        // The reload is started before super.onResume runs.
        if (refreshOnResume) {
            loadApps();
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Makes the next onResume reload the list, unless onActivityCreated runs first and clears
        // the flag.
        refreshOnResume = true;
        super.onSaveInstanceState(outState);
    }

}
