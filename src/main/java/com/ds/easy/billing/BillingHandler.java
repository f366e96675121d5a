/*
 * Receives callbacks from the processor held in MainActivity.billingProcessor and turns them into
 * premium-request preferences. The constructor clears the static billingReady flag and b() sets
 * it, which MainActivity.purchaseProduct waits for. a(String, h) marks the premium request active
 * and tries to refresh the request screen, b() can also restore an earlier purchase when the
 * preferences ask for it, and the other two callbacks only log.
 */
package com.ds.easy.billing;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.Log;

import com.b.a.a.a.e;
import com.b.a.a.a.h;
import com.welmelio.material.dashboard.v2.utils.AppLog;
import com.welmelio.material.dashboard.v2.fragments.FragmentRequest;
import com.ds.easy.R;
import com.ds.easy.activities.MainActivity;
import com.ds.easy.applications.MaterialDashboard;

import java.util.List;

public class BillingHandler implements e {
    private Context context;

    public BillingHandler(Context context) {
        this.context = context;
        // Cleared on each construction, so purchases wait for this handler's b() callback.
        billingReady = false;
    }

    /**
     * In-app product ids.
     */
    public static final String[] productIds = new String[]{
            "com.ds.easy.1",
            "com.ds.easy.3",
            "com.ds.easy.6",
            "com.ds.easy.9",
            "com.ds.easy.12",
    };

    /**
     * Whether inapp billing is ready to purchase
     */
    public static boolean billingReady;

    // Called when a product has been purchased
    @Override
    public void a(String productID, h details) {
        Log.d(AppLog.getTag(context), "Product purchased");
        MaterialDashboard.preferences.setPremiumRequest(true);
        try {
            // The context must be an Activity for this cast. Any failure, such as a non-Activity
            // context or a request adapter not yet set, is caught and logged, and the premium flag
            // set above stays.
            Snackbar.make(((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content), context.getResources().getString(R.string.premium_request_activated), Snackbar.LENGTH_LONG).show();
            FragmentRequest.adapter.notifyItemChanged(0);
        } catch (Exception ex) {
            Log.d(AppLog.getTag(context), Log.getStackTraceString(ex));
        }
    }

    // Called when the purchase history has been restored
    @Override
    public void a() {
        Log.d(AppLog.getTag(context), "Purchase history restored");
    }

    // Called when a purchase has failed
    @Override
    public void a(int errorCode, Throwable error) {
        Log.d(AppLog.getTag(context), "Product purchase failed");
    }

    // Called when billing has been initialized
    @Override
    public void b() {
        Log.d(AppLog.getTag(context), "InApp Billing initialized ready to purchase");
        billingReady = true;
        // For restore purpose
        if (MaterialDashboard.preferences.isRestoreNeeded()) {
            try {
                MainActivity.billingProcessor.f();
                List<String> purchasedIds = MainActivity.billingProcessor.e();

                // Only the first id for which billingProcessor.a(id) is true is used: its stored
                // purchase count, if positive, becomes the premium request count, and the loop
                // ends either way. For example, with ids A and B where only B passes and has count
                // 3, B is restored with count 3.
                if (purchasedIds.size() > 0) {
                    for (String id : purchasedIds) {
                        if (MainActivity.billingProcessor.a(id)) {
                            if (MaterialDashboard.preferences.getPurchaseCount(id) > 0) {
                                MaterialDashboard.preferences.setPremiumRequestProductId(id);
                                MaterialDashboard.preferences.setPremiumRequestCount(MaterialDashboard.preferences.getPurchaseCount(id));
                                MaterialDashboard.preferences.setPremiumRequest(true);
                            }
                            break;
                        }
                    }
                }
                // Restoring is switched off on both the success and failure paths, so a failed
                // restore is not retried by this code.
                MaterialDashboard.preferences.setRestoring(false);
            } catch (Exception e) {
                MaterialDashboard.preferences.setRestoring(false);
                Log.d(AppLog.getTag(context), Log.getStackTraceString(e));
            }
        }
    }
}
