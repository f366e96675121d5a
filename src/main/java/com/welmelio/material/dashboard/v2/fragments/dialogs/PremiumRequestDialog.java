/*
 * Lets the user choose a premium request pack and start buying it. Pack titles from
 * premium_request_title are shown as a single-choice list with the first one preselected, and
 * selectedIndex follows each tap. Buy passes the matching product id and amount to the hosting
 * activity's purchaseProduct, so the host must implement PurchaseListener.
 */
package com.welmelio.material.dashboard.v2.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.welmelio.material.dashboard.v2.utils.AppLog;
import com.welmelio.material.dashboard.v2.utils.PurchaseListener;
import com.ds.easy.R;
import com.ds.easy.billing.BillingHandler;

public class PremiumRequestDialog
        extends DialogFragment {

    /**
     * Loaded from BillingHandler in onCreateDialog; indexed by the same selectedIndex as amounts.
     */
    private String[] productIds;
    /**
     * productIds and amounts are matched by index, so BillingHandler.productIds and
     * premium_request_number must stay in the same order as premium_request_title.
     */
    private int[] amounts;

    /**
     * Starts at 0 to match the list's preselected item, so pressing Buy without tapping buys the
     * first pack.
     */
    private int selectedIndex = 0;

    public static PremiumRequestDialog create() {
        return new PremiumRequestDialog();
    }

    public static void showPremiumRequest(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag("com.material.dashboard.premium.request");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        DialogFragment fragment = create();
        fragment.show(ft, "com.material.dashboard.premium.request");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        productIds = BillingHandler.productIds;
        // Both arrays are reloaded each time the dialog is built, so after recreation they line up
        // again with the list.
        amounts = getActivity().getResources().getIntArray(R.array.premium_request_number);

        return new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getResources().getString(R.string.premium_request))
                .setSingleChoiceItems(getActivity().getResources().getStringArray(R.array.premium_request_title), 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onItemSelected(dialog, which);
                    }
                })
                .setPositiveButton(getActivity().getResources().getString(R.string.buy), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBuyClicked(dialog, which);
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.cancel)
                ,null
        ).show();
    }

    final void onItemSelected(DialogInterface dialog, int which) {
        // Only records the index; nothing is bought until Buy is pressed.
        selectedIndex = which;
    }

    final void onBuyClicked(DialogInterface dialog, int which) {
        // A host that does not implement PurchaseListener, or arrays shorter than the title list,
        // throw here; the exception is only logged.
        try {
            ((PurchaseListener) getActivity()).purchaseProduct(productIds[selectedIndex], amounts[selectedIndex]);
            dialog.dismiss();
        } catch (Exception e) {
            Log.d(AppLog.getTag(getActivity()), Log.getStackTraceString(e));
        }
    }
}
