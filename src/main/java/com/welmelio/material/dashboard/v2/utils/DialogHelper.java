/*
 * Builds two kinds of alert dialog. One is plain, and its single button just closes it. The other
 * has a positive button that opens the premium request dialog, with a close button beside it.
 * Neither dialog is shown here; the caller must show the returned dialog.
 */
package com.welmelio.material.dashboard.v2.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.ds.easy.R;
import com.welmelio.material.dashboard.v2.fragments.dialogs.PremiumRequestDialog;

public class DialogHelper {
    public static Dialog createDialog(FragmentActivity activity, String title, String message, String closeText) {
        // A null listener still dismisses the dialog when the button is tapped.
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(closeText, null).create();
    }

    /**
     * A dialog whose action opens the premium request dialog.
     */
    public static Dialog createDialogWithAction(final FragmentActivity activity, String title, String message, String actionText) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(actionText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PremiumRequestDialog.showPremiumRequest(activity.getSupportFragmentManager());
                    }
                })
                .setNegativeButton(activity.getResources().getString(R.string.close), null).create();
    }
}
