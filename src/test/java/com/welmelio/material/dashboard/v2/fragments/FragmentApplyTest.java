/*
 * Tests of the Apply screen. The launcher grid marks a launcher installed when any one of its
 * package names is on the device. A toolbar popup switches between name order and installed-first
 * order, and the choice is stored. The column count follows orientation, and a background list
 * load may end after the user has left the screen. Setup installs two bare packages through the
 * shadow package manager. names() condenses the grid to a string such as "Action- ADW+ Apex-
 * Nova+", where + or - is each row's name enabled state.
 */
package com.welmelio.material.dashboard.v2.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ds.easy.R;
import com.ds.easy.Screens;
import com.ds.easy.activities.MainActivity;
import com.ds.easy.applications.MaterialDashboard;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FragmentApplyTest {

    @Before
    public void installSecondAndFourthLaunchers() {
        // ADW by its second package, Nova by its third; Action and Apex stay missing.
        install(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.package2)[1]);
        install(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.package3)[3]);
        // Runs after the installs, so each test starts past the first run with exactly these two
        // packages present.
        Screens.returningUser();
    }

    /**
     * Registers a package that has nothing but its name set, in the shadow package manager of the
     * current test's application.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Gives each row as its name plus + or -, separated by spaces. trim() drops the trailing
     * space, and an empty grid gives "".
     */
    private static String names(RecyclerView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            TextView name = Screens.row(grid, i).findViewById(R.id.apply_name);
            names.append(name.getText()).append(name.isEnabled() ? "+" : "-").append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void gridListsEveryLauncherWithItsIconMarkedInstalledByAnyOfItsPackages() {
        MainActivity main = Screens.start(Screens.mainIntent(null));
        RecyclerView grid = main.findViewById(R.id.apply_grid);
        // Action before ADW shows that the name order ignores case. A case-sensitive comparison
        // would put ADW first, since 'D' (68) sorts before 'c' (99).
        assertEquals("Action- ADW+ Apex- Nova+", names(grid));
        assertNotNull(((ImageView) Screens.row(grid, 0).findViewById(R.id.apply_icon)).getDrawable());
    }

    @Test
    public void leavingApplyWhileTheListStillLoadsLetsTheLoadEndQuietly() {
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask bodies now go into loads instead of running, which holds back the Apply list's
        // load until after the user has moved to FAQs.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Screens.mainIntent(null)).setup().get();
        Screens.tapDrawer(main, R.id.drawer_faqs);
        // The loop iterates over a copy, so a task that queues another load while running does not
        // break it with ConcurrentModificationException.
        for (Runnable load : new ArrayList<>(loads))
            load.run();
        // Settling delivers the held load's results on the main looper. The test passes only if
        // that happens without throwing and FAQs stays on screen.
        Screens.settle(main);
        assertEquals(main.getString(R.string.drawer_faqs), Screens.title(main));
    }

    /** Opens the sort popup from the toolbar and picks the item at the position. */
    private static void sort(MainActivity main, int position) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_sort, 0);
        // Settling lets the popup appear before it is looked up.
        Screens.settle(main);
        // The popup's content may wrap the list, so its view tree is searched for the ListView.
        ListView list = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // The popup must hold exactly two choices. Position 0 gives name order and position 1
        // installed-first, as the tests below show.
        assertEquals(2, list.getCount());
        // performItemClick passes the view to the listener as given, so null is accepted here.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        Screens.settle(main);
    }

    /**
     * Searches depth first and returns the first ListView found, or null. For a view that is not a
     * ViewGroup the loop condition fails at once.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null)
                return list;
        }
        return null;
    }

    @Test
    public void installedFirstKeepsInputOrderInEachGroupAndTheChoiceIsKept() {
        MainActivity main = Screens.start(Screens.mainIntent(null));
        sort(main, 1);
        // The installed group (ADW, Nova) comes before the missing one (Action, Apex), and each
        // group keeps the name order it had.
        assertEquals("ADW+ Nova+ Action- Apex-", names((RecyclerView) main.findViewById(R.id.apply_grid)));
        assertFalse(MaterialDashboard.preferences.isSortByName());

        // A new activity reads the stored choice, so installed-first holds without sorting again.
        MainActivity again = Screens.start(Screens.mainIntent(null));
        assertEquals("ADW+ Nova+ Action- Apex-", names((RecyclerView) again.findViewById(R.id.apply_grid)));
        sort(again, 0);
        assertEquals("Action- ADW+ Apex- Nova+", names((RecyclerView) again.findViewById(R.id.apply_grid)));
    }

    @Test
    public void rotationGivesThreeColumnsInLandscapeAndTwoInPortrait() {
        MainActivity main = Screens.start(Screens.mainIntent(null));
        GridLayoutManager layout = (GridLayoutManager) ((RecyclerView) main.findViewById(R.id.apply_grid)).getLayoutManager();
        // The test starts in portrait, which gives 2 columns.
        assertEquals(2, layout.getSpanCount());

        Configuration landscape = new Configuration(main.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Calling onConfigurationChanged directly does not recreate the activity, so the same
        // layout manager must change its span count.
        main.onConfigurationChanged(landscape);
        // Moves the main looper clock on by 600 ms, so work posted for that window has run before
        // the span count is read.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(3, layout.getSpanCount());

        // Copying the landscape configuration changes only the orientation back.
        Configuration portrait = new Configuration(landscape);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        main.onConfigurationChanged(portrait);
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(2, layout.getSpanCount());
    }
}
