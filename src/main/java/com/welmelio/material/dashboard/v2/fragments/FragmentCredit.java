/*
 * Shows a credits screen with a translate row that opens a link. After injection,
 * onActivityCreated picks a dark or light card background from the theme preference. It hides the
 * row and its divider when the dev_translate string equals "none", ignoring case, and makes this
 * fragment the row's click listener. onClick reads the same string again, parses it as a URI and
 * starts a view intent for it.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welmelio.material.dashboard.v2.utils.AppLog;
import com.ds.easy.R;
import com.ds.easy.applications.MaterialDashboard;

public class FragmentCredit extends Fragment implements View.OnClickListener {

    @InjectView(R.id.credit_translate)
    LinearLayout translate;
    @InjectView(R.id.translate_divider)
    View translate_divider;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_credit, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Dark Theme
        Resources resources = getActivity().getResources();

        // The dark theme uses card_button_dark; otherwise card_button is used.
        translate.setBackgroundResource(MaterialDashboard.preferences.isDarkTheme() ? R.drawable.card_button_dark : R.drawable.card_button);

        // For example "None" or "NONE" hides both the row and the divider; any other value shows
        // them.
        translate.setVisibility(resources.getString(R.string.dev_translate).equalsIgnoreCase("none")
                ? View.GONE : View.VISIBLE);

        translate_divider.setVisibility(resources.getString(R.string.dev_translate).equalsIgnoreCase("none")
                ? View.GONE : View.VISIBLE);

        // A hidden row receives no clicks, so onClick only fires when dev_translate is not "none".
        translate.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Only the translate row is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.credit_translate:
                try {
                    // If no installed app can handle the URI, the ActivityNotFoundException is
                    // caught and its stack trace logged at debug level, so the click does nothing
                    // instead of crashing.
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getResources().getString(R.string.dev_translate))));
                } catch (ActivityNotFoundException e) {
                    Log.d(AppLog.getTag(getActivity()), Log.getStackTraceString(e));
                }
                break;
            default:
                break;
        }

    }
}
