/*
 * Tests the icon browser. The pager has one tab per icons_section entry, and each tab's grid is
 * sorted by displayed name. Search runs through the static FragmentIcons.searchView, gives an
 * empty message that quotes the query, and is reset by an empty query or a tab change. A tap opens
 * a preview dialog. In picker mode, entered through launcher actions or ACTION_GET_CONTENT, a tap
 * returns the icon and finishes instead. Back leaves picker mode. grid() reaches a tab's live
 * fragment through the pager adapter.
 */
package com.welmelio.material.dashboard.v2.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ds.easy.R;
import com.ds.easy.Screens;
import com.ds.easy.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentIconsTest {

    @Before
    public void returningUser() {
        // Every test in this class starts past the first run.
        Screens.returningUser();
    }

    private static RecyclerView grid(MainActivity main, int tab) {
        ViewPager pager = main.findViewById(R.id.pager);
        // FragmentStatePagerAdapter.instantiateItem returns the fragment already held for that
        // position, so this reads the live page. The page's view must already exist, or getView()
        // is null.
        FragmentIcons page = (FragmentIcons) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, tab);
        return page.getView().findViewById(R.id.icons_grid);
    }

    private static String names(RecyclerView grid) {
        StringBuilder names = new StringBuilder();
        // Each name, the last included, is followed by ", ", so the expected strings end in a
        // comma and a space.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.append(((TextView) Screens.row(grid, i).findViewById(R.id.icon_name)).getText()).append(", ");
        }
        return names.toString();
    }

    @Test
    public void oneTabPerSectionEachWithItsIconsSortedByNameAndFormatted() {
        MainActivity main = Screens.start(Screens.mainIntent(null));
        Screens.tapDrawer(main, R.id.drawer_icons);
        assertEquals(main.getString(R.string.drawer_icons), Screens.title(main));
        ViewPager pager = main.findViewById(R.id.pager);
        String[] sections = main.getResources().getStringArray(R.array.icons_section);
        assertEquals(sections.length, pager.getAdapter().getCount());
        assertEquals(sections[1], pager.getAdapter().getPageTitle(1));

        // The first section's four icons are in name order. The second tab is read only after the
        // pager has moved to it and settled.
        assertEquals("Calculator, Calendar, Camera, Google Maps, ", names(grid(main, 0)));
        pager.setCurrentItem(1, false);
        Screens.settle(main);
        assertEquals("Clock, Contacts, Phone, Settings, ", names(grid(main, 1)));
    }

    @Test
    public void searchNarrowsTheGridAndTellsWhenNothingMatches() {
        MainActivity main = Screens.start(Screens.mainIntent(null));
        Screens.tapDrawer(main, R.id.drawer_icons);
        RecyclerView grid = grid(main, 0);
        // The empty message lives beside the grid in its parent, so each tab has its own.
        TextView empty = ((View) grid.getParent()).findViewById(R.id.empty);

        FragmentIcons.searchView.setIconified(false);
        // The upper-case query still matches "Google Maps", so the search ignores case.
        FragmentIcons.searchView.setQuery("MAPS", false);
        Screens.settle(main);
        assertEquals("Google Maps, ", names(grid));
        assertEquals(View.GONE, empty.getVisibility());

        FragmentIcons.searchView.setQuery("xyz", false);
        Screens.settle(main);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The message is the search_noicon string, a space, and the query in double quotes, here
        // ... "xyz".
        assertEquals(main.getString(R.string.search_noicon) + " \"xyz\"", empty.getText().toString());

        FragmentIcons.searchView.setQuery("", false);
        Screens.settle(main);
        // An empty query restores all 4 icons of the first section.
        assertEquals(4, grid.getAdapter().getItemCount());

        // The query is set without settling, then the tab changes. After settling, the first tab's
        // grid is full again.
        FragmentIcons.searchView.setQuery("maps", false);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1, false);
        Screens.settle(main);
        assertEquals("a tab change closes the search", 4, grid.getAdapter().getItemCount());
    }

    @Test
    public void tapOpensThePreviewWithTheIconsName() {
        MainActivity main = Screens.start(Screens.mainIntent(null));
        Screens.tapDrawer(main, R.id.drawer_icons);
        // Row 3 of the first tab is Google Maps, as in the sorted list above.
        Screens.row(grid(main, 0), 3).performClick();
        Screens.settle(main);
        DialogFragment preview = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("com.material.dashboard.previewicon");
        assertEquals("Google Maps", ((TextView) preview.getDialog().findViewById(R.id.dialog_iconname)).getText().toString());
        // Outside picker mode a tap only previews, and the activity stays open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void launcherPickReturnsTheTappedIconAndCloses() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String action : new String[]{"org.adw.launcher.icons.ACTION_PICK_ICON", "com.novalauncher.THEME",
                "com.phonemetra.turbo.launcher.icons.ACTION_PICK_ICON"}) {
            // MATCH_DEFAULT_ONLY resolves only filters that include the DEFAULT category, so each
            // of the three actions must be declared that way for MainActivity.
            ResolveInfo info = pm.resolveActivity(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY);
            assertEquals(action, MainActivity.class.getName(), info.activityInfo.name);
        }
        // Starting with the ADW pick action opens straight on the icons screen in picker mode.
        MainActivity main = Screens.start(Screens.mainIntent("org.adw.launcher.icons.ACTION_PICK_ICON"));
        assertEquals(main.getString(R.string.drawer_icons), Screens.title(main));
        Screens.row(grid(main, 0), 0).performClick();
        // The picked icon comes back as a Bitmap in the "icon" extra with RESULT_OK, and the
        // activity finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        assertTrue(shadowOf(main).getResultIntent().getParcelableExtra("icon") instanceof Bitmap);
        assertTrue(main.isFinishing());
    }

    @Test
    public void contentPickReturnsTheIconsResourceUri() {
        MainActivity main = Screens.start(Screens.mainIntent(Intent.ACTION_GET_CONTENT));
        Screens.row(grid(main, 0), 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        // The result is an android.resource URI of the app's package followed by the numeric id of
        // the first icon, R.drawable.calculator.
        assertEquals("android.resource://com.ds.easy/" + R.drawable.calculator, shadowOf(main).getResultIntent().getData().toString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backInPickerModeEndsPickerMode() {
        // The Nova theme action is another way into picker mode.
        MainActivity main = Screens.start(Screens.mainIntent("com.novalauncher.THEME"));
        main.onBackPressed();
        // The first Back shows the back_twice toast and clears the static iconPickerMode flag
        // without finishing.
        assertEquals(main.getString(R.string.back_twice), ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.iconPickerMode);
        // With picker mode off, the same tap opens a preview instead of returning a result.
        Screens.row(grid(main, 0), 0).performClick();
        Screens.settle(main);
        assertFalse(main.isFinishing());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("com.material.dashboard.previewicon"));
    }
}
