/*
 * Shows a list of contact rows and opens the matching destination when one is tapped. onCreateView
 * inflates the layout and injects the view fields, which onActivityCreated then relies on to theme
 * each row, hide rows whose configured string is "none", and register the fragment as the one
 * click listener. onClick dispatches on the tapped view's id, building an ACTION_VIEW intent from
 * that row's string resource or a mailto chooser for the email row, and logs rather than crashes
 * when no activity can handle it.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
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

public class FragmentSocial extends Fragment implements View.OnClickListener {

    @InjectView(R.id.social_googleplus)
    LinearLayout googleplus;
    @InjectView(R.id.social_facebook)
    LinearLayout facebook;
    @InjectView(R.id.social_twitter)
    LinearLayout twitter;
    @InjectView(R.id.social_instagram)
    LinearLayout instagram;
    @InjectView(R.id.social_droidscreens)
    LinearLayout droidscreens;
    @InjectView(R.id.social_email)
    LinearLayout email;

    /**
     * Divider views paired with the first four rows and hidden under the same condition as their
     * row; the droidscreens and email rows have no divider field.
     */
    @InjectView(R.id.googleplus_divider)
    View googleplus_divider;
    @InjectView(R.id.facebook_divider)
    View facebook_divider;
    @InjectView(R.id.twitter_divider)
    View twitter_divider;
    @InjectView(R.id.instagram_divider)
    View instagram_divider;

    public FragmentSocial() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_social, container, false);
        // Fills the @InjectView fields from rootView; onActivityCreated dereferences them, so this
        // must run first.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dark-theme flag is read again for each row, choosing the dark or light card
        // background drawable.
        googleplus.setBackgroundResource(MaterialDashboard.preferences.isDarkTheme() ? R.drawable.card_button_dark : R.drawable.card_button);
        facebook.setBackgroundResource(MaterialDashboard.preferences.isDarkTheme() ? R.drawable.card_button_dark : R.drawable.card_button);
        twitter.setBackgroundResource(MaterialDashboard.preferences.isDarkTheme() ? R.drawable.card_button_dark : R.drawable.card_button);
        instagram.setBackgroundResource(MaterialDashboard.preferences.isDarkTheme() ? R.drawable.card_button_dark : R.drawable.card_button);
        droidscreens.setBackgroundResource(MaterialDashboard.preferences.isDarkTheme() ? R.drawable.card_button_dark : R.drawable.card_button);
        email.setBackgroundResource(MaterialDashboard.preferences.isDarkTheme() ? R.drawable.card_button_dark : R.drawable.card_button);

        // A row is hidden when its configured string equals "none" in any letter case, so "None"
        // also hides it; any other value leaves the row visible and is later parsed as its link.
        // The email row has no such check and is never hidden here.
        googleplus.setVisibility(getActivity().getResources().getString(R.string.dev_googleplus).equalsIgnoreCase("none") ? View.GONE : View.VISIBLE);
        facebook.setVisibility(getActivity().getResources().getString(R.string.dev_facebook).equalsIgnoreCase("none") ? View.GONE : View.VISIBLE);
        twitter.setVisibility(getActivity().getResources().getString(R.string.dev_twitter).equalsIgnoreCase("none") ? View.GONE : View.VISIBLE);
        instagram.setVisibility(getActivity().getResources().getString(R.string.dev_instagram).equalsIgnoreCase("none") ? View.GONE : View.VISIBLE);
        droidscreens.setVisibility(getActivity().getResources().getString(R.string.dev_droidscreens).equalsIgnoreCase("none") ? View.GONE : View.VISIBLE);

        // Each divider repeats its row's check, so a hidden row also loses the separator next to
        // it.
        googleplus_divider.setVisibility(getActivity().getResources().getString(R.string.dev_googleplus).equalsIgnoreCase("none") ? View.GONE : View.VISIBLE);
        facebook_divider.setVisibility(getActivity().getResources().getString(R.string.dev_facebook).equalsIgnoreCase("none") ? View.GONE : View.VISIBLE);
        twitter_divider.setVisibility(getActivity().getResources().getString(R.string.dev_twitter).equalsIgnoreCase("none") ? View.GONE : View.VISIBLE);
        instagram_divider.setVisibility(getActivity().getResources().getString(R.string.dev_instagram).equalsIgnoreCase("none") ? View.GONE : View.VISIBLE);

        // The fragment itself listens to all six rows; onClick tells them apart by view id.
        googleplus.setOnClickListener(this);
        facebook.setOnClickListener(this);
        twitter.setOnClickListener(this);
        instagram.setOnClickListener(this);
        droidscreens.setOnClickListener(this);
        email.setOnClickListener(this);
    }

    /**
     * An id that matches no case leaves the switch with no action.
     */
    @Override
    public void onClick(View v) {
        // Start new intent
        switch (v.getId()) {
            // Opens the row's string as a URI with ACTION_VIEW; if no activity resolves it, the
            // ActivityNotFoundException is only logged.
            case R.id.social_googleplus:
                try {
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getResources().getString(R.string.dev_googleplus))));
                } catch (ActivityNotFoundException noGooglePlay) {
                    Log.d(AppLog.getTag(getActivity()),
                            Log.getStackTraceString(noGooglePlay));
                }
                break;
            case R.id.social_facebook:
                try {
                    // getPackageInfo throws when the named package is not installed, jumping
                    // straight to the catch and skipping the flagged launch; its result is not
                    // used beyond this check.
                    getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    Intent intentf = new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getResources().getString(R.string.dev_facebook)));
                    // FLAG_ACTIVITY_NEW_TASK starts the target in its own task rather than on top
                    // of this activity's task.
                    intentf.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intentf);
                } catch (Exception noFacebookApp) {
                    try {
                        // The fallback launches the same URI with no flags so any handler may open
                        // it; if that also fails, the exception from the first attempt is the one
                        // logged, not the fallback's.
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getResources().getString(R.string.dev_facebook))));
                    } catch (ActivityNotFoundException noAdapterFound) {
                        Log.d(AppLog.getTag(getActivity()),
                                Log.getStackTraceString(noFacebookApp));
                    }
                }
                break;
            case R.id.social_twitter:
                try {
                    // Same installed check and fallback as the social_facebook case, except a
                    // fallback failure is printed with printStackTrace and the first exception is
                    // logged under a fixed tag after every fallback, whether it succeeded or not.
                    getActivity().getPackageManager().getPackageInfo("com.twitter.android", 0);
                    Intent intentt_app = new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getResources().getString(R.string.dev_twitter)));
                    intentt_app.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intentt_app);
                } catch (Exception noTwitterApp) {
                    try {
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getResources().getString(R.string.dev_twitter))));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    Log.d("FragmentSocial", Log.getStackTraceString(noTwitterApp));
                }
                break;
            case R.id.social_instagram:
                try {
                    // Follows the social_twitter pattern for its package check, fallback and
                    // logging.
                    getActivity().getPackageManager().getPackageInfo("com.instagram.android", 0);
                    Intent intent_instagram_app = new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getResources().getString(R.string.dev_instagram)));
                    intent_instagram_app.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent_instagram_app);
                } catch (Exception noInstagram) {
                    try {
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, (Uri.parse(getActivity().getResources().getString(R.string.dev_instagram)))));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    Log.d("FragmentSocial", Log.getStackTraceString(noInstagram));
                }
                break;
            case R.id.social_droidscreens:
                try {
                    // A single attempt with no package check, like the social_googleplus case.
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getResources().getString(R.string.dev_droidscreens))));
                } catch (ActivityNotFoundException noDroidScreensFound) {
                    Log.d(AppLog.getTag(getActivity()),
                            Log.getStackTraceString(noDroidScreensFound));
                }
                break;
            case R.id.social_email:
                try {
                    // ACTION_SENDTO with a mailto URI from Uri.fromParts limits handlers to apps
                    // that can send to that address; the null fragment argument means nothing is
                    // appended after it.
                    Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", getActivity().getResources().getString(R.string.dashboard_developer_email), null));
                    // The subject is dashboard_email_subject followed directly by app_name with no
                    // separator added, e.g. "Feedback: " and "MyApp" give "Feedback: MyApp".
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT,
                            getActivity().getResources().getString(R.string.dashboard_email_subject) + getActivity().getResources().getString(R.string.app_name));
                    // createChooser asks the system for a picker titled with the email_client
                    // string instead of going straight to a default mail app.
                    getActivity().startActivity(Intent.createChooser(i, getActivity().getResources().getString(R.string.email_client)));
                } catch (ActivityNotFoundException noEmail) {
                    Log.d(AppLog.getTag(getActivity()),
                            Log.getStackTraceString(noEmail));
                }
                break;
        }
    }
}
