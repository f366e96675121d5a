/*
 * Wraps one private SharedPreferences file plus a few resource values: theme and navigation bar
 * tint flags, drawer and changelog first-run state, request counters and limits, premium request
 * purchase state, and a network check. Every setter writes with apply, which saves in the
 * background, but a read right after a set in the same process already sees the new value.
 */
package com.welmelio.material.dashboard.v2.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ds.easy.R;
import com.ds.easy.billing.BillingHandler;

import java.util.Arrays;

/**
 * The app's settings and state, kept in the MATERIAL_DASHBOARDV2_PREFERENCES file.
 */
public class Preferences {
    private final Context context;
    private final SharedPreferences prefs;

    public Preferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("MATERIAL_DASHBOARDV2_PREFERENCES", Context.MODE_PRIVATE);
    }

    public boolean isDarkTheme() {
        return prefs.getBoolean("dark_theme", false);
    }

    public void setDarkTheme(boolean dark) {
        prefs.edit().putBoolean("dark_theme", dark).apply();
    }

    public boolean isNavbarEnabled() {
        return prefs.getBoolean("navbar_tint", false);
    }

    public void setNavbarEnabled(boolean enabled) {
        prefs.edit().putBoolean("navbar_tint", enabled).apply();
    }

    /**
     * Comes from a resource, not the file, so only a rebuild changes it.
     */
    public boolean isBillingEnabled() {
        return context.getResources().getBoolean(R.bool.billing_enabled);
    }

    public boolean isPremiumRequest() {
        return prefs.getBoolean("premium_request", false);
    }

    public void setPremiumRequest(boolean active) {
        prefs.edit().putBoolean("premium_request", active).apply();
    }

    public int getPremiumRequestCount() {
        return prefs.getInt("premium_request_count", 0);
    }

    public void setPremiumRequestCount(int count) {
        prefs.edit().putInt("premium_request_count", count).apply();
    }

    public String getPremiumRequestProductId() {
        return prefs.getString("premium_request_product", "none");
    }

    public void setPremiumRequestProductId(String productId) {
        prefs.edit().putString("premium_request_product", productId).apply();
    }

    /**
     * Requests that the product grants, 0 for an unknown product.
     */
    public int getPurchaseCount(String productId) {
        // The product's position in the billing id list picks the same position in the
        // premium_request_number array, so the two must be in the same order; a product at index 1
        // grants the array's second number.
        int index = Arrays.asList(BillingHandler.productIds).indexOf(productId);
        return index < 0 ? 0 : context.getResources().getIntArray(R.array.premium_request_number)[index];
    }

    public boolean shouldResetPrefs() {
        return prefs.getBoolean("reset_prefs", false);
    }

    public void setResetPrefs(boolean reset) {
        prefs.edit().putBoolean("reset_prefs", reset).apply();
    }

    /**
     * The drawer should open on start until it has been marked shown.
     */
    public boolean shouldOpenDrawer() {
        return !isDrawerShown();
    }

    public boolean isDrawerShown() {
        return prefs.getBoolean("drawer_shown", false);
    }

    public void setDrawerShown(boolean shown) {
        prefs.edit().putBoolean("drawer_shown", shown).apply();
    }

    /**
     * The paid-version licence result.
     */
    public boolean isPremiumEnabled() {
        return prefs.getBoolean("premium_enabled", false);
    }

    /**
     * True once for each new version code.
     */
    public boolean shouldShowChangelog() {
        int version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be looked up, no changelog is shown.
            return false;
        }
        // On a first run nothing is stored, so -1 never matches and true is returned after saving
        // the version. A second call then finds the same number and returns false, so calling this
        // marks the changelog seen.
        if (prefs.getInt("changelog_version", -1) == version)
            return false;
        prefs.edit().putInt("changelog_version", version).apply();
        return true;
    }

    public boolean isRestoreNeeded() {
        // Defaults to true, so a fresh install reports that a restore is needed until
        // setRestoring(false) is called.
        return prefs.getBoolean("restore", true);
    }

    public void setRestoring(boolean restore) {
        prefs.edit().putBoolean("restore", restore).apply();
    }

    public boolean isSortByName() {
        return prefs.getBoolean("sort_by_name", true);
    }

    public void setSortByName(boolean byName) {
        prefs.edit().putBoolean("sort_by_name", byName).apply();
    }

    public boolean hasRequestLimit() {
        // A limit of zero or below in resources means no limit.
        return getRequestLimit() > 0;
    }

    public int getRequestLimit() {
        return context.getResources().getInteger(R.integer.request_limit);
    }

    public int getRequestCount() {
        return prefs.getInt("request_count", 0);
    }

    public void setRequestCount(int count) {
        prefs.edit().putInt("request_count", count).apply();
    }

    public boolean isOnline() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }
}
