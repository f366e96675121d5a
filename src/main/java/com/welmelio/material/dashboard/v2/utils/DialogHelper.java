package com.welmelio.material.dashboard.v2.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.alertdialogpro.b;
import com.ds.easy.R;
import com.welmelio.material.dashboard.v2.fragments.dialogs.PremiumRequestDialog;

public class DialogHelper {
    public static Dialog createDialog(FragmentActivity activity, String title, String message, String closeText) {
        return new b(activity).a(title).b(message).a(closeText, null).a();
    }

    /**
     * A dialog whose action opens the premium request dialog.
     */
    public static Dialog createDialogWithAction(final FragmentActivity activity, String title, String message, String actionText) {
        return new b(activity).a(title).b(message)
                .a(actionText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PremiumRequestDialog.showPremiumRequest(activity.getSupportFragmentManager());
                    }
                })
                .b(activity.getResources().getString(R.string.close), null).a();
    }
}
