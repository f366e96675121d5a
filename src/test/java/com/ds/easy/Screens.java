package com.ds.easy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ds.easy.activities.MainActivity;
import com.ds.easy.applications.MaterialDashboard;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Drives the app as a user does: starts, drawer taps, and frames drawn so animations end.
 */
public final class Screens {
    private Screens() {
    }

    /** A returning user: the drawer has been shown and this version's changelog seen. */
    public static void returningUser() {
        // Keeps the drawer from opening by itself on start.
        MaterialDashboard.preferences.setDrawerShown(true);
        // The result is ignored; the call marks this version's changelog seen.
        MaterialDashboard.preferences.shouldShowChangelog();
    }

    public static Intent mainIntent(String action) {
        return new Intent(action).setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** Starts MainActivity from the intent, running AsyncTasks in order, and lets its start finish. */
    public static MainActivity start(Intent intent) {
        // AsyncTasks run inline, so background loads finish within setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle(main);
        return main;
    }

    /** Draws frames as the screen does, so animations such as the drawer's run to their end. */
    public static void settle(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // At least 1×1, because createBitmap rejects a zero size before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        // 60 frames of 16 ms move the clock about 0.96 s, enough for the drawer to open or close.
        for (int frame = 0; frame < 60; frame++) {
            screen.draw(new Canvas(bitmap));
            // Advances the main looper's clock and runs whatever falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Opens the drawer, taps the item and lets the drawer close. */
    public static void tapDrawer(MainActivity main, int itemId) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // Waits for the drawer to open before tapping, as a user would.
        settle(main);
        ((NavigationView) main.findViewById(R.id.drawer)).getMenu().performIdentifierAction(itemId, 0);
        settle(main);
    }

    /** Installs an app whose activity the launcher lists. */
    public static ActivityInfo installApp(ComponentName activity) {
        // Adds the activity only if the package manager doesn't list it yet.
        ActivityInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        // The launcher filter lets queries for launchable activities find it.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, launcher);
        return info;
    }

    public static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /** The row view that the list shows for the position. */
    public static View row(RecyclerView list, int position) {
        // Throws when the row isn't laid out, since no view holder is found.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
