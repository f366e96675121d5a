/*
 * Robolectric tests of the start path. StartActivity, launched as from the home screen, forwards
 * to MainActivity and finishes. On the first run MainActivity opens its drawer, remembers in
 * MaterialDashboard.preferences that it was closed, and shows the Apply grid with one cell per
 * launcher name. Other tests cover re-enabling a disabled MainActivity, the changelog shown only
 * on the first of two later starts, and the "restart" extra that lands on Settings. Screens
 * helpers start activities by hand, settle the looper and read the toolbar title.
 */
package com.ds.easy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ds.easy.R;
import com.ds.easy.Screens;
import com.ds.easy.applications.MaterialDashboard;
import com.welmelio.material.dashboard.v2.fragments.FragmentSettings;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes View.draw render real pixels, so the PNG written by the first test
 * holds the drawn window rather than an empty bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {

    @Test
    public void launcherStartOpensApplyScreenWithTheLauncherGrid() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() drives the activity through create, start and resume. The shadow only records
        // the activity StartActivity asks to start; it launches nothing.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // getNextStartedActivity removes the recorded intent, so a second call here would return
        // null.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // Because Robolectric never launches the recorded intent, the test starts MainActivity
        // from it itself.
        MainActivity main = Screens.start(next);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertTrue("the first start opens the drawer", drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, Back closes the drawer instead of leaving. Settling lets the close
        // finish before the drawer state is read.
        main.onBackPressed();
        Screens.settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // This stored flag is what later starts read to keep the drawer closed, as the changelog
        // test relies on.
        assertTrue("closing the drawer is remembered", MaterialDashboard.preferences.isDrawerShown());

        assertEquals(main.getString(R.string.drawer_apply), Screens.title(main));
        RecyclerView grid = main.findViewById(R.id.apply_grid);
        // The cell count must equal the launcher_name array length, so every launcher gets a cell
        // whether or not it is installed.
        assertEquals(main.getResources().getStringArray(R.array.launcher_name).length, grid.getAdapter().getItemCount());

        // The printed title and the PNG are only for looking at the rendering; no assertion
        // depends on them.
        System.out.println("Toolbar title: " + Screens.title(main));
        View screen = main.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on setup() having laid out
        // the decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the test process's working directory, and FileOutputStream
        // throws if the target folder is missing. Try-with-resources closes the stream even when
        // compress fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void disabledMainActivityIsEnabledAndStarted() {
        ComponentName main = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Disabling MainActivity and turning on checkActivities makes the shadow refuse to start
        // an unresolvable activity. The start below therefore succeeds only if StartActivity
        // enables the component first.
        pm.setComponentEnabledSetting(main, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(main));
        // ComponentName equality compares both package and class, so this pins the exact target.
        assertEquals(main, shadowOf(start).getNextStartedActivity().getComponent());
    }

    @Test
    public void laterStartShowsTheChangelogOncePerVersionWithTheDrawerClosed() {
        // Marking the drawer as already shown stands for a returning user, whose start keeps the
        // drawer closed.
        MaterialDashboard.preferences.setDrawerShown(true);
        MainActivity first = Screens.start(Screens.mainIntent(null));
        assertFalse(((DrawerLayout) first.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        // The tag must equal the one the app uses when it adds the changelog dialog, or this
        // lookup finds nothing.
        assertNotNull(first.getSupportFragmentManager().findFragmentByTag("com.material.dashboard.changelog"));

        // This second start shares the same stored preferences, so having seen the changelog once
        // keeps it from showing again.
        MainActivity second = Screens.start(Screens.mainIntent(null));
        assertNull(second.getSupportFragmentManager().findFragmentByTag("com.material.dashboard.changelog"));
    }

    @Test
    public void restartExtraOpensSettings() {
        Screens.returningUser();
        // The "restart" boolean extra overrides the default Apply screen. The test checks both the
        // title and the type of the fragment in the container.
        MainActivity main = Screens.start(Screens.mainIntent(null).putExtra("restart", true));
        assertEquals(main.getString(R.string.drawer_settings), Screens.title(main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentSettings);
    }
}
