/*
 * Robolectric tests that drive the settings screen of MainActivity, reached through the drawer
 * after Screens.returningUser(), and check what its clicks change in MaterialDashboard's shared
 * database and preferences and in the window. Each test starts from the activity built in
 * openSettings. The clear-data test answers the latest dialog, and the dark-theme test starts the
 * captured restart intent as a second activity and inspects its theme.
 */
package com.welmelio.material.dashboard.v2.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.widget.CheckBox;

import com.ds.easy.R;
import com.ds.easy.Screens;
import com.ds.easy.activities.MainActivity;
import com.ds.easy.applications.MaterialDashboard;
import com.welmelio.material.dashboard.v2.items.RequestItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentSettingsTest {
    private MainActivity main;

    @Before
    public void openSettings() {
        Screens.returningUser();
        main = Screens.start(Screens.mainIntent(null));
        Screens.tapDrawer(main, R.id.drawer_settings);
        // Confirms the drawer tap landed on settings, so later findViewById calls find the
        // settings rows.
        assertEquals(main.getString(R.string.drawer_settings), Screens.title(main));
    }

    @Test
    public void clearDataAsksThenForgetsTheRequestedApps() {
        MaterialDashboard.database.addRequest(new RequestItem("My Notes", "org.example.notes/.Main", "", null, false, false));
        main.findViewById(R.id.cleardata).performClick();
        // The click only opens a confirmation dialog, and the request must survive until its
        // positive button is pressed.
        assertTrue("nothing is cleared before the answer", MaterialDashboard.database.isRequested("org.example.notes/.Main"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The checks come after Screens.settle(main) so they see the state once the positive
        // answer has been handled.
        Screens.settle(main);
        assertFalse(MaterialDashboard.database.isRequested("org.example.notes/.Main"));
        assertEquals(main.getString(R.string.sett_data_cleared), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigationBarTintIsKeptAndAppliedAtOnce() {
        main.findViewById(R.id.theme_navbar).performClick();
        assertTrue(MaterialDashboard.preferences.isNavbarEnabled());
        assertTrue(((CheckBox) main.findViewById(R.id.check_theme_navbar)).isChecked());
        // When enabled, the navigation bar takes primary_dark at once, with no restart.
        assertEquals(main.getResources().getColor(R.color.primary_dark), main.getWindow().getNavigationBarColor());

        // A second click on the same row turns the tint off and sets the bar to black.
        main.findViewById(R.id.theme_navbar).performClick();
        assertFalse(MaterialDashboard.preferences.isNavbarEnabled());
        assertEquals(Color.BLACK, main.getWindow().getNavigationBarColor());
    }

    @Test
    public void darkThemeIsKeptAndTheAppRestartsOnSettingsInIt() {
        main.findViewById(R.id.theme_dark).performClick();
        assertTrue(MaterialDashboard.preferences.isDarkTheme());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("restart", false));
        // Masking keeps only the two task bits, so other flags on the intent don't affect the
        // check, and both bits must be set.
        assertEquals("the old-themed screen is cleared", Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        // Starting the captured intent acts as the restart, which must reopen on settings with the
        // dark check set.
        MainActivity restarted = Screens.start(restart);
        assertEquals(main.getString(R.string.drawer_settings), Screens.title(restarted));
        assertTrue(((CheckBox) restarted.findViewById(R.id.check_theme_dark)).isChecked());
        TypedValue primary = new TypedValue();
        // With resolveRefs true, primary.data holds the resolved color rather than a reference id,
        // so it can be compared with primary_night.
        restarted.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(main.getResources().getColor(R.color.primary_night), primary.data);
    }
}
