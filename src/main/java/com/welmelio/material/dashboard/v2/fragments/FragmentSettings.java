/*
 * Settings screen with three rows: clear stored data, switch to the dark theme, and tint the
 * navigation bar. Each row is backed by MaterialDashboard.preferences or
 * MaterialDashboard.database. onActivityCreated styles the rows for the current theme, sets the
 * check boxes from the stored values, resolves a cache folder and registers one click listener for
 * all three rows. onClick then flips the matching preference and brings its check box and the
 * window or activity in line with it.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welmelio.material.dashboard.v2.utils.AppLog;
import com.ds.easy.R;
import com.ds.easy.applications.MaterialDashboard;

import java.io.File;

public class FragmentSettings extends Fragment implements View.OnClickListener, View.OnTouchListener {
    @InjectView(R.id.cleardata)
    LinearLayout cleardata;
    @InjectView(R.id.theme_dark)
    LinearLayout darktheme;
    @InjectView(R.id.theme_navbar)
    LinearLayout navbar;
    @InjectView(R.id.check_theme_navbar)
    CheckBox check_navbar;
    @InjectView(R.id.check_theme_dark)
    CheckBox check_darktheme;
    private File cacheDir;
    private boolean touched;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Dark theme picks card_button_dark for every row; the navbar row writes the same choice
        // with the condition negated.
        cleardata.setBackgroundResource(MaterialDashboard.preferences.isDarkTheme() ? R.drawable.card_button_dark : R.drawable.card_button);
        darktheme.setBackgroundResource(MaterialDashboard.preferences.isDarkTheme() ? R.drawable.card_button_dark : R.drawable.card_button);
        navbar.setBackgroundResource(!MaterialDashboard.preferences.isDarkTheme() ? R.drawable.card_button : R.drawable.card_button_dark);

        // The boxes reflect the stored values only here and after a click; they are not listened
        // to themselves.
        check_navbar.setChecked(MaterialDashboard.preferences.isNavbarEnabled());
        check_darktheme.setChecked(MaterialDashboard.preferences.isDarkTheme());

        // Use the external cache dir, falling back to the internal one
        try {
            // getExternalCacheDir is null when external storage is unavailable, and the resulting
            // NullPointerException selects the internal folder.
            cacheDir = new File(getActivity().getExternalCacheDir().toString());
        } catch (NullPointerException e) {
            cacheDir = new File(getActivity().getCacheDir().toString());
            Log.d(AppLog.getTag(getActivity()), Log.getStackTraceString(e));
        }

        cleardata.setOnClickListener(this);
        navbar.setOnClickListener(this);
        darktheme.setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touched = true;
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cleardata:
                // Asks first: Yes runs clearData, and No only closes the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle(getActivity().getResources().getString(R.string.sett_cleardata_dialog_header))
                        .setMessage(getActivity().getResources().getString(R.string.sett_cleardata_dialog_desc))
                        .setPositiveButton(getResources().getString(R.string.yes), (dialog, id) -> clearData(dialog, id))
                        .setNegativeButton(getResources().getString(R.string.no), null)
                        .show();
                break;

            case R.id.theme_navbar:
                // Toggles the stored value and then reads it back, so the box always shows what
                // was saved.
                MaterialDashboard.preferences.setNavbarEnabled(!MaterialDashboard.preferences.isNavbarEnabled());
                check_navbar.setChecked(MaterialDashboard.preferences.isNavbarEnabled());
                // setNavigationBarColor exists only from API 21; on older devices only the
                // preference and the box change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (MaterialDashboard.preferences.isNavbarEnabled()) {
                        // Tint the navigation bar with the theme's primary dark color
                        TypedValue typedValue = new TypedValue();
                        // Passing true resolves references, so typedValue.data holds the final
                        // color value.
                        getActivity().getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
                        getActivity().getWindow().setNavigationBarColor(typedValue.data);
                    } else {
                        getActivity().getWindow().setNavigationBarColor(Color.BLACK);
                    }
                }
                break;

            case R.id.theme_dark:
                MaterialDashboard.preferences.setDarkTheme(!MaterialDashboard.preferences.isDarkTheme());
                check_darktheme.setChecked(MaterialDashboard.preferences.isDarkTheme());
                // Relaunches the activity's own intent in a cleared task, so the activity is
                // rebuilt with the toggled theme value; the "restart" extra marks this relaunch.
                getActivity().startActivity(getActivity().getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("restart", true));
                break;
        }
    }

    /**
     * Runs from the dialog's positive button; it empties MaterialDashboard.database and does not
     * touch cacheDir.
     */
    final void clearData(DialogInterface dialog, int id) {
        MaterialDashboard.database.clear();
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.sett_data_cleared), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
