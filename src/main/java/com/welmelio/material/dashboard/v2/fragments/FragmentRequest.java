/*
 * Shows a list of RequestItem rows, lets the user select some and send them, subject to the
 * premium, online and count limits read from MaterialDashboard.preferences. onCreateView inflates
 * the layout and binds the views, then onActivityCreated sets up the list, the floating button and
 * a cache folder before starting LoadRequestableAppsTask through loadItems. A tap on the button
 * collects the selected, not yet requested rows into selectedPositions and either refuses with a
 * dialog or starts IconRequestTask. The public helpers loadIcon, toBitmap and saveBitmap turn app
 * icons into PNG files in cacheDir and record their paths in savedPaths. onDetach cancels the load
 * task while the progress bar is showing.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welmelio.material.dashboard.v2.adapters.RequestAdapter;
import com.welmelio.material.dashboard.v2.items.RequestItem;
import com.welmelio.material.dashboard.v2.utils.AppLog;
import com.welmelio.material.dashboard.v2.utils.DialogHelper;
import com.ds.easy.R;
import com.ds.easy.applications.MaterialDashboard;
import com.melnykov.fab.FloatingActionButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FragmentRequest extends Fragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this fragment rather than held per instance.
     */
    public static RequestAdapter adapter;
    /**
     * Full paths of the PNGs passed to saveBitmap, in call order, including ones whose write
     * failed.
     */
    List<String> savedPaths;
    /**
     * Indexes into requestItems gathered by onClick in ascending order; only cleared on the
     * refusal paths, so each click adds to what is already there.
     */
    List<Integer> selectedPositions;
    /**
     * Set in onActivityCreated; saveBitmap needs it, so it must not run before that.
     */
    File cacheDir;
    @InjectView(R.id.request_list)
    RecyclerView requestlist;
    /**
     * Starts empty in onActivityCreated and is scanned on every button tap.
     */
    List<RequestItem> requestItems;
    @InjectView(R.id.request_progress)
    ProgressBar progress;
    @InjectView(R.id.request_fab)
    FloatingActionButton fab;
    /**
     * Kept so onDetach can cancel the loading; the request task is not stored.
     */
    private AsyncTask loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_request, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(false);
        // The lists are recreated each time the activity is created, discarding any earlier
        // selection state.
        requestItems = new ArrayList<RequestItem>();
        selectedPositions = new ArrayList<Integer>();
        savedPaths = new ArrayList<String>();

        requestlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        requestlist.setHasFixedSize(true);
        requestlist.setItemAnimator(new DefaultItemAnimator());
        // A zero change duration stops rows from animating when a selection toggles and the item
        // is rebound.
        requestlist.getItemAnimator().setChangeDuration(0);

        // Ties the button to the list's scrolling so it can hide and show as the user scrolls.
        fab.attachToRecyclerView(requestlist);
        fab.setOnClickListener(this);

        // Use the external cache dir, falling back to the internal one
        try {
            // getExternalCacheDir returns null when external storage is unavailable; toString then
            // throws the NullPointerException that selects the internal folder.
            cacheDir = new File(getActivity().getExternalCacheDir().toString());
        } catch (NullPointerException e) {
            cacheDir = new File(getActivity().getCacheDir().toString());
            Log.d(AppLog.getTag(getActivity()), Log.getStackTraceString(e));
        }

        // Runs last, once the lists, the list view and cacheDir are ready.
        loadItems();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.request_fab:
                // Ends true only when a selected row is already requested; the loop stops there,
                // and the positions gathered before it are dropped by the clear below.
                boolean send = false;

                // Apps can be sent, if one of the selected apps is already sent you should not be able to send them again
                for (int i = 0; i < requestItems.size(); i++) {
                    if (requestItems.get(i).isSelected()) {
                        if (requestItems.get(i).isRequested()) {
                            send = true;
                            break;
                        } else {
                            selectedPositions.add(i);
                        }
                    }
                }

                if (send) {
                    selectedPositions.clear();

                    // Non-cancelable, so the user has to press the close button to dismiss it.
                    new AlertDialog.Builder(getActivity())
                            .setCancelable(false).setTitle(getResources().getString(R.string.iconrequest))
                            .setMessage(getString(R.string.requested))
                            .setPositiveButton(getResources().getString(R.string.close), null)
                            .show();

                } else {
                    if (selectedPositions.size() > 0) {
                        // Premium allows up to getPremiumRequestCount rows per send and needs
                        // isOnline; for example, a count of 5 with 6 selected shows the limit
                        // dialog with 5 and 6 in it. The premium count is not reduced here.
                        if (MaterialDashboard.preferences.isPremiumRequest()) {
                            // Premium
                            if (selectedPositions.size() <= MaterialDashboard.preferences.getPremiumRequestCount()) {
                                // User requested less or equal amount of apps than he is allowed to send
                                if (MaterialDashboard.preferences.isOnline()) {
                                    sendRequest();
                                } else {
                                    DialogHelper.createDialog(getActivity(), getActivity().getResources().getString(R.string.premium_request),
                                            getActivity().getResources().getString(R.string.premium_request_internet), getResources().getString(R.string.close)).show();

                                    // Clearing matters because the loop only adds; otherwise a
                                    // refused selection would be counted again on the next tap.
                                    selectedPositions.clear();
                                }
                            } else {
                                // User selected too much apps
                                DialogHelper.createDialog(getActivity(), getActivity().getResources().getString(R.string.premium_request), getActivity().getResources().getString(R.string.premium_request_limit) + " " + MaterialDashboard.preferences.getPremiumRequestCount() + " " + getActivity().getResources().getString(R.string.premium_request_limit1) + " " + selectedPositions.size() + " " + getActivity().getResources().getString(R.string.premium_request_limit2) + "\n\n" + getActivity().getResources().getString(R.string.premium_request_limit3), getResources().getString(R.string.close)).show();

                                selectedPositions.clear();
                            }
                        } else {
                            // Free
                            if (MaterialDashboard.preferences.hasRequestLimit()) {
                                // Limit is enabled
                                if (selectedPositions.size() + MaterialDashboard.preferences.getRequestCount() <= MaterialDashboard.preferences.getRequestLimit()) {
                                    // User requested less apps than allowed
                                    MaterialDashboard.preferences.setRequestCount(MaterialDashboard.preferences.getRequestCount() + selectedPositions.size());
                                    // The count was raised by the selection size just above,
                                    // before the task starts. With count 3 and limit 5, two
                                    // selected gives 3+2 ≤ 5 and the count becomes 5; three
                                    // selected gives 6 > 5, and since 3 ≠ 5 the "too many right
                                    // now" dialog appears. Once the count equals 5, any selection
                                    // shows the "limit reached" one.
                                    sendRequest();
                                } else {
                                    // User requested too much apps
                                    if (MaterialDashboard.preferences.getRequestCount() == MaterialDashboard.preferences.getRequestLimit()) {
                                        // Limit is reached
                                        DialogHelper.createDialogWithAction(getActivity(), getActivity().getResources().getString(R.string.iconrequest), getActivity().getResources().getString(R.string.request_limit_reached) + " " + MaterialDashboard.preferences.getRequestCount() + " " + getActivity().getResources().getString(R.string.request_limit_reached1), getResources().getString(R.string.premium_request_buy)).show();

                                    } else {
                                        // Limit isn't reached but the user requested too much apps right now
                                        DialogHelper.createDialogWithAction(getActivity(), getActivity().getResources().getString(R.string.iconrequest), getActivity().getResources().getString(R.string.request_limit) + " " + MaterialDashboard.preferences.getRequestLimit() + " " + getActivity().getResources().getString(R.string.request_limit1) + "\n\n" + getActivity().getResources().getString(R.string.request_limit2) + " " + MaterialDashboard.preferences.getRequestCount() + " " + getActivity().getResources().getString(R.string.request_limit3), getResources().getString(R.string.premium_request_buy)).show();
                                    }

                                    selectedPositions.clear();
                                }
                            } else {
                                // No limit
                                sendRequest();
                            }
                        }

                    } else {
                        // Reached only when no row is selected at all.
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.request_notselected), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    public void loadItems() {
        loadTask = new LoadRequestableAppsTask(this).execute();
    }

    private void sendRequest() {
        new IconRequestTask(this).execute();
    }

    public void saveBitmap(Bitmap bitmap, String appname) {
        // The path is recorded before the folder check and the write, so it is added even when
        // saving fails. For example, "My App" becomes cacheDir + "/my_app.png", the same name
        // built for the file below.
        savedPaths.add(cacheDir.toString() + "/" + appname.toLowerCase().replace(" ", "_") + ".png");

        // mkdirs runs only when the folder is missing; if it cannot be created, nothing is
        // written.
        if (cacheDir.exists() || cacheDir.mkdirs()) {
            File file = new File(cacheDir, appname.toLowerCase().replace(" ", "_") + ".png");

            // Try-with-resources closes the stream on every path; PNG is lossless, so the quality
            // value of 100 has no effect.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();

            } catch (IOException | NullPointerException e) {
                Log.d(AppLog.getTag(getActivity()), Log.getStackTraceString(e));

            } catch (OutOfMemoryError e) {
                // Asks for a collection and retries once; a second failure of any of these kinds
                // is only logged.
                System.gc();

                try (FileOutputStream fos = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();

                } catch (IOException | NullPointerException | OutOfMemoryError e1) {
                    Log.d(AppLog.getTag(getActivity()), Log.getStackTraceString(e1));
                }
            }
        }
    }

    /**
     * Falls back to R.drawable.theme_icon after a second OutOfMemoryError or on a
     * ClassCastException; any other exception reaches the caller.
     */
    public Drawable loadIcon(ResolveInfo resolveInfo) {
        Drawable icon;

        try {
            // Try to get the icon and use MaterialDashboard icon on failure
            icon = resolveInfo.activityInfo.loadIcon(getActivity().getPackageManager());
        } catch (OutOfMemoryError e) {
            try {
                // Try to fix OOM error and load the icon again
                System.gc();
                icon = resolveInfo.activityInfo.loadIcon(getActivity().getPackageManager());
            } catch (OutOfMemoryError e1) {
                icon = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.theme_icon, null);
            }
        } catch (ClassCastException e) {
            icon = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.theme_icon, null);
        }

        return icon;
    }

    /**
     * A Drawable that is no BitmapDrawable, such as an adaptive icon, is first drawn into a bitmap.
     * The compress into a discarded stream only forces the bitmap to be processed, so
     * OutOfMemoryError shows up here and not later, and the second attempt is not guarded.
     */
    public Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap;

        if (!(drawable instanceof BitmapDrawable)) {
            // The bitmap takes the drawable's intrinsic size, and the bounds are set to match so
            // that draw fills the whole bitmap.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            drawable = new BitmapDrawable(getResources(), bitmap);
        }

        try {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, new ByteArrayOutputStream());
        } catch (OutOfMemoryError e) {
            System.gc();

            bitmap = ((BitmapDrawable) drawable).getBitmap();
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, new ByteArrayOutputStream());
        }

        return bitmap;
    }

    @Override
    public void onDetach() {
        // A visible progress bar is taken as the sign that loading is still running; cancel(true)
        // allows the running thread to be interrupted. Any exception, such as a null view or task,
        // is only logged, so super.onDetach still runs.
        try {
            if (progress.getVisibility() == ProgressBar.VISIBLE) {
                // Some action is loading, cancel it on fragment detach
                loadTask.cancel(true);
                Log.d("AsyncTask", "Cancelled");
            }
        } catch (Exception e) {
            Log.d(AppLog.getTag(getActivity()), Log.getStackTraceString(e));
        }

        super.onDetach();
    }
}
