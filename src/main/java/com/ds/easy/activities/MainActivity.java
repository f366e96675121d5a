/*
 * Hosts the app's screens in one container and drives them from a navigation drawer. Selecting an
 * item in handleDrawerItem only records a target position and fragment through showFragment and
 * setCurrentFragment; DrawerToggle commits it with replaceFragment after the drawer closes, while
 * onCreate, handleIntent and the restart path commit at once. Positions index the drawer menu
 * directly, so the menu order must match them. Launcher pick and content pick intents set the
 * static picker flags, the static billing processor feeds purchases through PurchaseListener, and
 * back presses close the drawer or a search view before a two-press exit.
 */
package com.ds.easy.activities;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welmelio.material.dashboard.v2.helpers.BugReporter;
import com.welmelio.material.dashboard.v2.helpers.FragmentTags;
import com.welmelio.material.dashboard.v2.helpers.PremiumStore;
import com.welmelio.material.dashboard.v2.fragments.FragmentApply;
import com.welmelio.material.dashboard.v2.fragments.FragmentCredit;
import com.welmelio.material.dashboard.v2.fragments.FragmentFAQs;
import com.welmelio.material.dashboard.v2.fragments.FragmentIcons;
import com.welmelio.material.dashboard.v2.fragments.FragmentIconsViewPager;
import com.welmelio.material.dashboard.v2.fragments.FragmentRequest;
import com.welmelio.material.dashboard.v2.fragments.FragmentSettings;
import com.welmelio.material.dashboard.v2.fragments.FragmentSocial;
import com.welmelio.material.dashboard.v2.fragments.dialogs.ChangelogDialog;
import com.welmelio.material.dashboard.v2.utils.PurchaseListener;
import com.ds.easy.R;
import com.ds.easy.applications.MaterialDashboard;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * position, lastPosition, premiumActive, currentFragment and backPressed are package-private
 * because DrawerToggle and ResetBackPressTask read and write them. The picker flags and billing
 * processor are static, so other classes reach them without an instance.
 */
public class MainActivity extends AppCompatActivity implements PurchaseListener {

    // Inject views
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @InjectView(R.id.drawer)
    NavigationView navigationView;

    // Drawer list selected position
    int position;
    // Last selected fragment tag
    private String currentFragmentTag;
    // Last selected fragment
    Fragment currentFragment;
    // Fragment manager
    private FragmentManager fragmentManager;
    // Drawer actionbartoggle
    private ActionBarDrawerToggle drawerToggle;
    // Last selected position in the navigation drawer
    int lastPosition;
    // Whether premium is active
    boolean premiumActive;
    // Intent action
    private String action;
    // Boolean to handle back pressed
    boolean backPressed = false;
    // Whether the icon picker mode is active
    public static boolean iconPickerMode;
    // Whether the content picker mode is active
    public static boolean contentPickerMode;
    // Billing processor
    public static com.b.a.a.a.c billingProcessor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the inflated views
        // use it.
        if (MaterialDashboard.preferences.isDarkTheme()) {
            super.setTheme(R.style.AppThemeDark);
        } else {
            super.setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);

        // The picker flags are static and outlive the activity, so each creation resets them to
        // false before any intent can set them.
        iconPickerMode = false;
        contentPickerMode = false;

        /**
         * Lollipop style for recent apps
         * This handle setting navigation bar color
         * and recent apps color & icon
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = getTheme();

            if (MaterialDashboard.preferences.isNavbarEnabled()) {
                theme.resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
                getWindow().setNavigationBarColor(typedValue.data);
            }
            // The same TypedValue is reused; colorPrimary is resolved after the optional
            // colorPrimaryDark, so the task description gets the primary color.
            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_logo);
            String applicationName = getResources().getString(R.string.app_name);
            ActivityManager.TaskDescription td = new ActivityManager.TaskDescription(applicationName, icon, typedValue.data);
            setTaskDescription(td);
        }

        fragmentManager = getSupportFragmentManager();

        // Billing is created only when enabled; purchaseProduct and onBackPressed check
        // billingProcessor for null before using it.
        if (MaterialDashboard.preferences.isBillingEnabled()) {
            billingProcessor = new com.b.a.a.a.c(this, "YOUR_LICENSE_KEY", new com.ds.easy.billing.BillingHandler(MainActivity.this));
        }

        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        // Shadow under drawer
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // Setup and apply preferences
        setupDrawer();
        // These steps need the injected views, so they follow ButterKnife.inject.
        // applyStartupPreferences sets premiumActive before any fragment can be shown.
        setupNavigation();
        applyStartupPreferences();

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // On a fresh start, a true "restart" extra goes straight to settings at position
                // 5; any other start is routed by its intent action.
                if (extras.getBoolean("restart", false)) {
                    currentFragment = new FragmentSettings();
                    currentFragmentTag = FragmentTags.settings();
                    position = 5;
                    lastPosition = position;
                    replaceFragment(true, currentFragment, position);
                } else
                    handleIntent(getIntent());
            } else
                handleIntent(getIntent());
        } else {
            // After recreation, the tag and position saved in onSaveInstanceState find the
            // fragment the manager kept, and it is replaced in at the same menu index.
            currentFragmentTag = savedInstanceState.getString("fragmentTAG");
            currentFragment = fragmentManager.findFragmentByTag(currentFragmentTag);
            position = savedInstanceState.getInt("position");
            lastPosition = position;
            replaceFragment(true, currentFragment, position);
        }
    }

    @Override
    public void purchaseProduct(String productString, int count) {
        // Does nothing until billing exists and BillingHandler.b() has set billingReady. When
        // billingProcessor.a(productString) is false, a(this, productString) is called and the
        // product id and count are stored for the pending request; otherwise c(productString) is
        // called and the premium request preferences return to false, 0 and "none".
        if (billingProcessor != null && com.ds.easy.billing.BillingHandler.billingReady) {
            if (!billingProcessor.a(productString)) {
                billingProcessor.a(this, productString);
                MaterialDashboard.preferences.setPremiumRequestProductId(productString);
                MaterialDashboard.preferences.setPremiumRequestCount(count);
            } else {
                billingProcessor.c(productString);
                MaterialDashboard.preferences.setPremiumRequest(false);
                MaterialDashboard.preferences.setPremiumRequestCount(0);
                MaterialDashboard.preferences.setPremiumRequestProductId("none");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees every result first; only when it returns false does the
        // result go to the superclass.
        if (!billingProcessor.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Apply preferences at app startup such as premium status, drawer open/closed and changelog
     */
    private void applyStartupPreferences() {
        // Reset prefs if requested
        if (MaterialDashboard.preferences.shouldResetPrefs()) {
            // Every key in the named preferences file is dropped; apply() writes to disk
            // asynchronously, but the in-memory values are cleared at once.
            getSharedPreferences("MATERIAL_DASHBOARDV2_PREFERENCES", Context.MODE_PRIVATE).edit().clear().apply();
            MaterialDashboard.preferences.setResetPrefs(false);
        }
        if (MaterialDashboard.preferences.shouldOpenDrawer()) {
            // premiumActive takes the value PremiumStore held before this call, and only then is
            // the store overwritten, so a changed preference shows in premiumActive on the
            // following run of this method.
            premiumActive = PremiumStore.get(this);
            PremiumStore.set(this, MaterialDashboard.preferences.isPremiumEnabled());
            // Open the drawer until it has been shown once
            if (!MaterialDashboard.preferences.isDrawerShown())
                drawerLayout.openDrawer(GravityCompat.START);
        } else {
            // In this branch premium comes straight from the preferences and PremiumStore is left
            // as it is.
            premiumActive = MaterialDashboard.preferences.isPremiumEnabled();
            // Show changelog dialog if needed
            if (MaterialDashboard.preferences.shouldShowChangelog()) {
                ChangelogDialog.showChangelog(getSupportFragmentManager());
            }
        }
    }

    /**
     * Receive intent and start replace fragment
     */
    private void handleIntent(Intent intent) {
        // Only the action picks the screen: the three launcher icon-pick actions open the icons
        // pager in icon picker mode, PICK and GET_CONTENT open it in content picker mode, and any
        // other action opens apply at position 0.
        action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "org.adw.launcher.icons.ACTION_PICK_ICON":
                case "com.phonemetra.turbo.launcher.icons.ACTION_PICK_ICON":
                case "com.novalauncher.THEME":
                    iconPickerMode = true;
                    contentPickerMode = false;
                    currentFragment = new FragmentIconsViewPager();
                    currentFragmentTag = FragmentTags.icons();
                    lastPosition = 1;
                    break;
                case "android.intent.action.PICK":
                case "android.intent.action.GET_CONTENT":
                    iconPickerMode = false;
                    contentPickerMode = true;
                    currentFragment = new FragmentIconsViewPager();
                    currentFragmentTag = FragmentTags.icons();
                    lastPosition = 1;
                    break;
                default:
                    iconPickerMode = false;
                    contentPickerMode = false;
                    currentFragment = new FragmentApply();
                    currentFragmentTag = FragmentTags.apply();
                    lastPosition = 0;
                    break;
            }
        } else {
            // A missing action is recorded as "none" and handled like the default case.
            action = "none";
            iconPickerMode = false;
            contentPickerMode = false;
            currentFragment = new FragmentApply();
            currentFragmentTag = FragmentTags.apply();
            lastPosition = 0;
        }
        // position follows lastPosition so the menu check and toolbar title match; true asks
        // replaceFragment to check that menu item.
        position = lastPosition;
        replaceFragment(true, currentFragment, position);
    }

    /**
     * Set listener for navigation drawer
     */
    private void setupNavigation() {
        navigationView.setNavigationItemSelectedListener(DrawerSelectionListener.create(this));
    }

    /**
     * Handle selection of a navigation drawer item
     */
    boolean handleDrawerItem(MenuItem menuItem) {
        // Screen items only set position here. Wallpapers, report bugs and rate start other work
        // and leave position untouched, while changelog resets the target to the apply screen
        // through setCurrentFragment and then opens its dialog.
        switch (menuItem.getItemId()) {
            case R.id.drawer_apply:
                position = 0;
                break;
            case R.id.drawer_icons:
                position = 1;
                break;
            case R.id.drawer_icon_request:
                position = 2;
                break;
            case R.id.drawer_wallpapers:
                // Starts the separate wallpapers app by package when it is installed; otherwise,
                // or if the launch fails, a toast is shown and its store page is opened instead.
                try {
                    PackageManager manager = getPackageManager();
                    Intent i = manager.getLaunchIntentForPackage("com.droidscreens.flatwallpapers");
                    if (i != null) {
                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                        startActivity(i);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.droidscreens.flatwallpapers"));
                        Toast.makeText(this, getString(R.string.cannot_find_wallpapers), Toast.LENGTH_SHORT).show();
                        startActivity(intent);
                    }
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.droidscreens.flatwallpapers"));
                    Toast.makeText(this, getString(R.string.cannot_find_wallpapers), Toast.LENGTH_SHORT).show();
                    startActivity(intent);
                }
                break;
            case R.id.drawer_faqs:
                position = 4;
                break;
            case R.id.drawer_settings:
                position = 5;
                break;
            case R.id.drawer_social:
                position = 6;
                break;
            case R.id.drawer_credit:
                position = 7;
                break;
            case R.id.drawer_changelog:
                setCurrentFragment(0, new FragmentApply(), FragmentTags.apply());
                ChangelogDialog.showChangelog(getSupportFragmentManager());
                break;
            case R.id.drawer_reportbugs:
                BugReporter.report(this);
                break;
            case R.id.drawer_rate:
                // The market: scheme resolves only when a store app is installed; without one,
                // ActivityNotFoundException is caught and a second toast explains it.
                final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + getPackageName()));
                Toast.makeText(this, getString(R.string.drawer_rate_message), Toast.LENGTH_SHORT).show();
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.cannot_find_playstore), Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // A new position is only recorded here: showFragment swaps currentFragment, but the
        // transaction runs in DrawerToggle.onDrawerClosed once closeDrawers below completes.
        // Position 2 without premium stays pending so onDrawerClosed can roll it back. For
        // example, apply (0) to FAQs: 4 differs from 0, lastPosition becomes 4 and FAQs is
        // committed when the drawer closes.
        if (position != lastPosition) {
            if (position == 2) {
                if (premiumActive) {
                    lastPosition = position;
                    showFragment(position);
                    menuItem.setChecked(true);
                }
            } else if (position == 3) {
                lastPosition = position;
                showFragment(position);
                menuItem.setChecked(true);
            } else {
                lastPosition = position;
                showFragment(position);
                menuItem.setChecked(true);
            }
        }

        drawerLayout.closeDrawers();

        // Returning true lets the navigation view show the item as selected.
        return true;
    }

    /**
     * Setup navigation drawer toggle
     * Add DrawerListener to expand/collapse drawer
     */
    private void setupDrawer() {
        // Text and icon tints use the dark or light highlight color list to match the theme chosen
        // in onCreate.
        if (MaterialDashboard.preferences.isDarkTheme()) {
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.drawer_item_highlight_dark));
            navigationView.setItemIconTintList(getResources().getColorStateList(R.color.drawer_item_highlight_dark));
        } else {
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.drawer_item_highlight));
            navigationView.setItemIconTintList(getResources().getColorStateList(R.color.drawer_item_highlight));
        }
        // The toggle is also the drawer listener, which is how closing the drawer triggers the
        // pending fragment replacement.
        drawerToggle = new DrawerToggle(this,
                drawerLayout, toolbar, R.string.txt_open, R.string.txt_close);
        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Maps a drawer position to a fresh fragment and its tag; no screen is tied to 3, and any
     * unlisted position leaves the current fields unchanged.
     */
    private void showFragment(int position) {
        switch (position) {
            case 0:
                setCurrentFragment(position, new FragmentApply(), FragmentTags.apply());
                break;
            case 1:
                setCurrentFragment(position, new FragmentIconsViewPager(), FragmentTags.icons());
                break;
            case 2:
                setCurrentFragment(position, new FragmentRequest(), FragmentTags.request());
                break;
            case 4:
                setCurrentFragment(position, new FragmentFAQs(), FragmentTags.faqs());
                break;
            case 5:
                setCurrentFragment(position, new FragmentSettings(), FragmentTags.settings());
                break;
            case 6:
                setCurrentFragment(position, new FragmentSocial(), FragmentTags.social());
                break;
            case 7:
                setCurrentFragment(position, new FragmentCredit(), FragmentTags.credit());
                break;
        }
    }

    /**
     * The three fields change together because replaceFragment takes its tag from
     * currentFragmentTag rather than from its fragment argument.
     */
    private void setCurrentFragment(int position, Fragment fragment, String tag) {
        this.position = position;
        this.currentFragment = fragment;
        this.currentFragmentTag = tag;
    }

    /**
     * Replace the fragment
     */
    void replaceFragment(boolean preventDuplicate, Fragment fragment, int position) {
        // commit throws IllegalStateException once the activity has saved its state; the retry
        // with commitAllowingStateLoss still shows the screen, but the change may be lost if the
        // activity is recreated.
        try {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, currentFragmentTag)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();
        } catch (IllegalStateException e) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, currentFragmentTag)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commitAllowingStateLoss();
        }
        // Only startup, intent and restore commits pass true to check the menu item at that index;
        // drawer selections are checked in handleDrawerItem.
        if (preventDuplicate)
            navigationView.getMenu().getItem(position).setChecked(true);
        // The title comes from the menu item at position, so position must be a valid index into
        // the drawer menu.
        getSupportActionBar().setTitle(navigationView.getMenu().getItem(position).getTitle());
    }

    /**
     * When icon pack apps pick and send intents to our app
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // A new pick request reaching the running activity is routed again, which resets the
        // picker flags and the shown screen.
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after state restore so the toggle icon matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Save current fragment tag and position
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys match those read back in onCreate when savedInstanceState is not null.
        outState.putInt("position", position);
        outState.putString("fragmentTAG", currentFragmentTag);
        super.onSaveInstanceState(outState);
    }

    /**
     * When back button is pressed
     */
    @Override
    public void onBackPressed() {
        // An open drawer absorbs the press; otherwise an expanded search view on the icons or FAQs
        // screen is collapsed first, and only then does the two-press exit run.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            try {
                if (billingProcessor != null)
                    billingProcessor.c();
                // A null tag makes the string switch throw NullPointerException, and a null static
                // search view fails the same way; the catch falls back to the exit logic in both
                // cases.
                switch (currentFragmentTag) {
                    case "FRAGMENT_ICONS":
                        if (!FragmentIcons.searchView.isIconified()) {
                            FragmentIcons.searchView.setIconified(true);
                        } else {
                            exitOnDoubleBack();
                        }
                        break;
                    case "FRAGMENT_FAQS":
                        if (!FragmentFAQs.searchView.isIconified()) {
                            FragmentFAQs.searchView.setIconified(true);
                        } else {
                            exitOnDoubleBack();
                        }
                        break;
                    default:
                        exitOnDoubleBack();
                        break;
                }
            } catch (Exception e) {
                exitOnDoubleBack();
            }
        }
    }

    /**
     * Exit if press back button twice
     */
    private void exitOnDoubleBack() {
        // Each press reaching here clears the static picker flags when the stored action is
        // pick-style, including SET_WALLPAPER, which handleIntent routes to the default screen.
        if (action != null) {
            switch (action) {
                case "org.adw.launcher.icons.ACTION_PICK_ICON":
                case "com.phonemetra.turbo.launcher.icons.ACTION_PICK_ICON":
                case "com.novalauncher.THEME":
                case "android.intent.action.PICK":
                case "android.intent.action.GET_CONTENT":
                case "android.intent.action.SET_WALLPAPER":
                    contentPickerMode = false;
                    iconPickerMode = false;
                    break;
            }
        }
        // The first press only sets backPressed and shows a toast; ResetBackPressTask clears it
        // 2000 ms later. So presses at 0 ms and 1500 ms exit through the superclass, while presses
        // at 0 ms and 2500 ms only show the toast again.
        if (backPressed) {
            super.onBackPressed();
        }else {
            backPressed = true;
            Toast.makeText(this, getResources().getString(R.string.back_twice), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new ResetBackPressTask(this), 2000);
        }
    }
}
