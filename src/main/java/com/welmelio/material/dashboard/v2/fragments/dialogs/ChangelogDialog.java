/*
 * Shows the changelog string resource, rendered as HTML, in an alert dialog with a single close
 * button. showChangelog removes any copy already shown under the same tag and adds the new one in
 * a single transaction placed on the back stack.
 */
package com.welmelio.material.dashboard.v2.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.ds.easy.R;

public class ChangelogDialog
        extends DialogFragment {

    public static ChangelogDialog create() {
        return new ChangelogDialog();
    }

    public static void showChangelog(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        // The same tag is passed to show below, so a repeated call replaces the earlier dialog
        // instead of stacking a second one.
        Fragment prev = manager.findFragmentByTag("com.material.dashboard.changelog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        DialogFragment fragment = create();
        fragment.show(ft, "com.material.dashboard.changelog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Html.fromHtml turns markup in R.string.changelog into styled text; the null listener
        // makes the close button only dismiss.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getResources().getString(R.string.drawer_changelog)).setMessage(Html
                        .fromHtml(getActivity()
                                .getResources()
                                .getString(R.string.changelog))).setPositiveButton(getActivity()
                        .getResources()
                        .getString(R.string.close),
                null
        ).create();
    }
}
