// Stand-in for the shrunk in-app billing library's processor. Billing is not rebuilt: it answers
// unpaid. It owns only what a test's own call to own() gives it; the app never calls own().
package com.b.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class c {
    // The billing service's "billing unavailable" response code
    public static final int BILLING_UNAVAILABLE = 3;

    private final e handler;
    private final Map<String, h> owned = new LinkedHashMap<>();

    public c(Context context, String licenseKey, final e handler) {
        this.handler = handler;
        // Ready is reported once the constructor has returned, as a service connection would.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.b();
            }
        });
    }

    // For tests only: the product is owned as if it had been bought.
    public void own(String productId, String orderId) {
        owned.put(productId, new h(productId, orderId));
    }

    // Whether the product is owned
    public boolean a(String productId) {
        return owned.containsKey(productId);
    }

    // Starts a purchase; no store is reachable, so it fails.
    public boolean a(Activity activity, String productId) {
        handler.a(BILLING_UNAVAILABLE, null);
        return false;
    }

    // Consumes an owned product
    public boolean c(String productId) {
        return owned.remove(productId) != null;
    }

    // Handles a purchase activity result; no purchase flow is ever started.
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    // Releases the billing service connection
    public void c() {
    }

    // Loads the owned purchases from the store
    public boolean f() {
        return true;
    }

    // Lists the owned product ids
    public List<String> e() {
        return new ArrayList<>(owned.keySet());
    }

    // Transaction details of an owned product, or null
    public h d(String productId) {
        return owned.get(productId);
    }
}
