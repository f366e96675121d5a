/*
 * Robolectric tests that start MainActivity as a returning user, then drive it through drawer taps
 * and back presses. Each test checks what a user would see: the toolbar title and container
 * fragment, started intents, toasts, drawer and search state, and whether the activity finishes.
 */
package com.ds.easy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.ds.easy.R;
import com.ds.easy.Screens;
import com.welmelio.material.dashboard.v2.fragments.FragmentApply;
import com.welmelio.material.dashboard.v2.fragments.FragmentIcons;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void start() {
        // Runs before start, so the first onCreate already finds the drawer marked shown and the
        // changelog seen.
        Screens.returningUser();
        main = Screens.start(Screens.mainIntent(null));
    }

    @Test
    public void changelogItemShowsTheChangelogOverApplyAndLetsTheEarlierScreenBeChosenAgain() {
        // Leaves the apply screen first, so the switch back to apply below comes from the
        // changelog item and not from the start screen.
        Screens.tapDrawer(main, R.id.drawer_faqs);
        Screens.tapDrawer(main, R.id.drawer_changelog);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("com.material.dashboard.changelog"));
        assertEquals(main.getString(R.string.drawer_apply), Screens.title(main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentApply);

        // FAQs, the screen shown before the changelog, can be chosen again and takes over the
        // title.
        Screens.tapDrawer(main, R.id.drawer_faqs);
        assertEquals(main.getString(R.string.drawer_faqs), Screens.title(main));
    }

    @Test
    public void reportBugsMailsTheDeveloperWithTheDeviceDetails() {
        Screens.tapDrawer(main, R.id.drawer_reportbugs);
        // The started activity is the chooser; the mail itself rides inside it as EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(main.getString(R.string.dashboard_developer_email), mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL));
    }

    @Test
    public void rateOpensTheStorePageAndTellsWhenNoStoreCanOpenIt() {
        Screens.tapDrawer(main, R.id.drawer_rate);
        assertEquals("market://details?id=com.ds.easy", shadowOf(main).getNextStartedActivity().getDataString());

        // From here the shadow only starts activities some installed app can handle, so the store
        // intent fails and the toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Screens.tapDrawer(main, R.id.drawer_rate);
        assertEquals(main.getString(R.string.cannot_find_playstore), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpapersStartsTheAppWhenInstalledElseItsStorePage() {
        Screens.tapDrawer(main, R.id.drawer_wallpapers);
        // With the app absent, a toast explains and the web store page opens instead.
        assertEquals(main.getString(R.string.cannot_find_wallpapers), ShadowToast.getTextOfLatestToast());
        assertEquals("https://play.google.com/store/apps/details?id=com.droidscreens.flatwallpapers",
                shadowOf(main).getNextStartedActivity().getDataString());

        ComponentName wallpapers = new ComponentName("com.droidscreens.flatwallpapers", "com.droidscreens.flatwallpapers.Main");
        // Registers the app with a launcher intent filter so it counts as installed.
        Screens.installApp(wallpapers);
        Screens.tapDrawer(main, R.id.drawer_wallpapers);
        assertEquals(wallpapers, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void backClosesTheDrawerThenTheSearchThenExitsOnASecondPress() {
        Screens.tapDrawer(main, R.id.drawer_icons);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        Screens.settle(main);
        // Expands the search while the drawer is open, setting up both states that back must
        // unwind in order.
        FragmentIcons.searchView.setIconified(false);

        main.onBackPressed();
        Screens.settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(FragmentIcons.searchView.isIconified());

        main.onBackPressed();
        assertTrue(FragmentIcons.searchView.isIconified());

        main.onBackPressed();
        // A third press only warns and keeps the activity running.
        assertEquals(main.getString(R.string.back_twice), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Two seconds pass, long enough for the earlier press to expire, so the next press warns
        // again instead of exiting; the press right after that exits.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.onBackPressed();
        assertFalse("a press after two seconds asks again", main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
