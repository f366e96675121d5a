/*
 * Offers the paid version of the icon request feature. The dialog shows the feature text with a
 * button that opens the paid_content resource as a view intent and a close button. newInstance
 * stores position in the fragment arguments, and onCreate reads it back, so the value comes back
 * when the fragment is recreated. showLicenseFailed replaces any earlier copy under the same tag
 * and puts the transaction on the back stack.
 */
package com.welmelio.material.dashboard.v2.fragments.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.welmelio.material.dashboard.v2.utils.AppLog;
import com.ds.easy.R;

public class LicenseFailedDialog
        extends DialogFragment {

    /**
     * Filled from the arguments in onCreate rather than set directly, so it is restored after
     * recreation.
     */
    private int position;

    public static LicenseFailedDialog newInstance(int position) {

        LicenseFailedDialog f = new LicenseFailedDialog();

        // Supply the position as an argument.
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);

        return f;
    }

    public static void showLicenseFailed(FragmentManager manager, int position) {

        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag("com.material.dashboard.license.failed");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        DialogFragment fragment = newInstance(position);
        fragment.show(ft, "com.material.dashboard.license.failed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Instances must come from newInstance: without arguments getArguments() returns null and
        // this line throws.
        position = getArguments().getInt("position");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String title = getActivity().getResources().getString(R.string.iconrequest);
        String message = getActivity().getResources().getString(R.string.iconrequest_feature);

        return new AlertDialog.Builder(getActivity())
                .setTitle(title).setMessage(message).setPositiveButton(getActivity().getResources()
                        .getString(R.string.getpaid),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button runs onGetPaid, then closes the dialog as alert
                        // buttons do by default.
                        onGetPaid(dialog, which);
                    }
                }
        ).setNegativeButton(getActivity().getResources().getString(R.string.close),
                null
        ).create();
    }

    private void onGetPaid(DialogInterface dialog, int which) {

        try {
            // paid_content is parsed as a Uri, and ACTION_VIEW lets whatever app handles it open
            // it.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R
                    .string.paid_content)));
            i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Log.d(AppLog.getTag(getActivity()), Log.getStackTraceString(e));
        }
    }
}
