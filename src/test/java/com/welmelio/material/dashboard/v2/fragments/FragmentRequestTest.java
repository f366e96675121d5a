/*
 * Tests the Icon request screen. Without the paid version the screen does not open, and a licence
 * dialog offers the store page. Sending zips the chosen app's icon with appfilter.xml in the
 * cache, records the request, counts it and mails a report through a chooser. Empty or
 * already-requested selections are refused. Free-limit dialogs lead to buying premium requests,
 * which count down and end at zero. Tests share MaterialDashboard.preferences, its database and
 * the static MainActivity.billingProcessor.
 */
package com.welmelio.material.dashboard.v2.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ds.easy.R;
import com.ds.easy.Screens;
import com.ds.easy.activities.MainActivity;
import com.ds.easy.applications.MaterialDashboard;
import com.ds.easy.billing.BillingHandler;
import com.welmelio.material.dashboard.v2.fragments.dialogs.LicenseFailedDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentRequestTest {
    /**
     * A flattened package/class component. The same string is checked in the database and in the
     * mailed appfilter line.
     */
    private static final String NOTES = "org.example.notes/org.example.notes.Main";

    @Before
    public void installApps() {
        Screens.returningUser();
        install("com.android.calculator2/com.android.calculator2.Calculator", "Calculator");
        install(NOTES, "My Notes");
        install("org.example.radio/org.example.radio.Tuner", "Radio");
        install("org.example.weather/org.example.weather.Forecast", "Weather");
    }

    private static void install(String component, String label) {
        // The label set here is the name the request list shows, and the one send() looks rows up
        // by.
        Screens.installApp(ComponentName.unflattenFromString(component)).nonLocalizedLabel = label;
    }

    /** Starts with the paid version, as its licence check would leave it, on the Icon request screen. */
    private static MainActivity openRequest() {
        // Writes the flag straight into the app's preferences file before the start, so
        // MainActivity starts as paid. The file name and key must match the app's own.
        RuntimeEnvironment.getApplication().getSharedPreferences("MATERIAL_DASHBOARDV2_PREFERENCES", Context.MODE_PRIVATE)
                .edit().putBoolean("premium_enabled", true).apply();
        MainActivity main = Screens.start(Screens.mainIntent(null));
        Screens.tapDrawer(main, R.id.drawer_icon_request);
        return main;
    }

    /**
     * Reads the shown labels in adapter order.
     */
    private static List<String> names(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.request_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            names.add(((TextView) Screens.row(list, i).findViewById(R.id.request_name)).getText().toString());
        return names;
    }

    /** Taps the rows of the named apps, then the send button. */
    private static void send(MainActivity main, String... apps) {
        RecyclerView list = main.findViewById(R.id.request_list);
        List<String> names = names(main);
        // indexOf gives -1 for a label not on the list, so every name passed must be shown. With
        // no names, only the send button is tapped.
        for (String app : apps)
            Screens.row(list, names.indexOf(app)).performClick();
        main.findViewById(R.id.request_fab).performClick();
        // Settling runs the work the send posts, such as dialogs, toasts and starting the mail.
        Screens.settle(main);
    }

    private static String latestMessage() {
        // Reads the standard message view of the latest dialog, so that dialog must have a
        // message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static Intent sentMail(MainActivity main) {
        // The mail must be wrapped in a chooser. Reading it removes it, so each sent mail can be
        // read only once.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void withoutThePaidVersionIconRequestKeepsTheScreenAndOffersIt() {
        MainActivity main = Screens.start(Screens.mainIntent(null));
        Screens.tapDrawer(main, R.id.drawer_icon_request);
        // Without the paid flag, both the title and the container stay on Apply.
        assertEquals(main.getString(R.string.drawer_apply), Screens.title(main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentApply);
        LicenseFailedDialog dialog = (LicenseFailedDialog) main.getSupportFragmentManager().findFragmentByTag("com.material.dashboard.license.failed");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(main);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(main.getString(R.string.paid_content), store.getDataString());
    }

    @Test
    public void requestZipsTheIconAndAppfilterRecordsItAndMailsTheReport() throws Exception {
        MainActivity main = openRequest();
        assertEquals(Arrays.asList(main.getString(R.string.app_name), "My Notes", "Radio", "Weather"), names(main));

        send(main, "My Notes");
        File cache = ((FragmentRequest) main.getSupportFragmentManager().findFragmentById(R.id.container)).cacheDir;
        // The icon file name comes from the label; in this case "My Notes" gives my_notes.png.
        assertTrue(new File(cache, "my_notes.png").length() > 0);
        List<String> entries = new ArrayList<>();
        try (ZipFile zip = new ZipFile(new File(cache, "icon_request.zip"))) {
            zip.stream().forEach(entry -> entries.add(entry.getName()));
        }
        // The zip holds the icon first and appfilter.xml last.
        assertEquals(Arrays.asList("my_notes.png", "appfilter.xml"), entries);
        assertTrue(MaterialDashboard.database.isRequested(NOTES));
        // Sending one app makes the count 1.
        assertEquals(1, MaterialDashboard.preferences.getRequestCount());

        Intent mail = sentMail(main);
        assertEquals(main.getString(R.string.dashboard_developer_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject is "Icon Request", the app name and the version string 2.4.3.
        assertEquals("Icon Request " + main.getString(R.string.app_name) + " 2.4.3", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The report body carries the appfilter item that ties the component to the drawable name.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(
                "<item component=\"ComponentInfo{" + NOTES + "}\" drawable=\"my_notes\" />"));
    }

    @Test
    public void sendingNothingNewTellsWhyAndSendsNothing() {
        MainActivity main = openRequest();
        send(main);
        // An empty selection gives only the request_notselected toast.
        assertEquals(main.getString(R.string.request_notselected), ShadowToast.getTextOfLatestToast());

        send(main, "My Notes");
        assertTrue(sentMail(main) != null);
        // Selecting an app that was already sent brings up the requested dialog, and no mail
        // starts.
        send(main, "My Notes", "Radio");
        assertEquals(main.getString(R.string.requested), latestMessage());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void freeLimitShowsItsDialogsWhoseActionBuysPremiumRequests() {
        // Leaves room for one more app, for example a limit of 10 with a count of 9.
        MaterialDashboard.preferences.setRequestCount(MaterialDashboard.preferences.getRequestLimit() - 1);
        MainActivity main = openRequest();
        // Two apps exceed the one left, so the request_limit dialog appears and nothing is sent.
        send(main, "My Notes", "Radio");
        assertTrue(latestMessage().startsWith(main.getString(R.string.request_limit) + " "));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Taps toggle the selection, and it survives a refused send. Tapping Radio again unselects
        // it, so only My Notes goes out and the count reaches the limit exactly.
        send(main, "Radio");
        assertEquals(MaterialDashboard.preferences.getRequestLimit(), MaterialDashboard.preferences.getRequestCount());
        assertTrue(sentMail(main).getStringExtra(Intent.EXTRA_TEXT).contains("My Notes"));
        send(main, "Radio");
        // At the limit, even one app brings up the request_limit_reached dialog.
        assertTrue(latestMessage().startsWith(main.getString(R.string.request_limit_reached) + " "));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(main);
        AlertDialog premium = (AlertDialog) ShadowDialog.getLatestDialog();
        premium.getListView().performItemClick(null, 1, 1);
        premium.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(main);
        assertEquals(BillingHandler.productIds[1], MaterialDashboard.preferences.getPremiumRequestProductId());
        assertEquals(3, MaterialDashboard.preferences.getPremiumRequestCount());
        // Billing here reports the product as unpaid, so premium stays off until a purchase like
        // buy() is reported.
        assertFalse("billing answers unpaid", MaterialDashboard.preferences.isPremiumRequest());
    }

    /** Buys the product as Buy does, then lets billing report it purchased. */
    private static void buy(MainActivity main, String productId, int count) {
        main.purchaseProduct(productId, count);
        // order-7 is the order id the mailed report is later expected to contain.
        MainActivity.billingProcessor.own(productId, "order-7");
        new BillingHandler(main).a(productId, MainActivity.billingProcessor.d(productId));
        assertTrue(MaterialDashboard.preferences.isPremiumRequest());
    }

    @Test
    public void premiumRequestsCountDownAndTheLastConsumesThePurchase() {
        MainActivity main = openRequest();
        buy(main, BillingHandler.productIds[1], 3);

        send(main, "My Notes");
        String report = sentMail(main).getStringExtra(Intent.EXTRA_TEXT);
        // A premium report carries the order id and product id lines.
        assertTrue(report.contains("Order ID: order-7\nProduct ID: " + BillingHandler.productIds[1] + "\n"));
        // Sending one app takes the premium count from 3 to 2.
        assertEquals(2, MaterialDashboard.preferences.getPremiumRequestCount());

        // Two apps take the count from 2 to 0. Premium then turns off and the mail subject gains
        // the "Premium" prefix.
        send(main, "Radio", "Weather");
        assertTrue(MainActivity.billingProcessor.e().isEmpty());
        assertFalse(MaterialDashboard.preferences.isPremiumRequest());
        assertEquals(0, MaterialDashboard.preferences.getPremiumRequestCount());
        assertEquals("Premium Icon Request " + main.getString(R.string.app_name) + " 2.4.3",
                sentMail(main).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void premiumRequestsStopOverTheCountAndOffline() {
        MainActivity main = openRequest();
        buy(main, BillingHandler.productIds[0], 1);
        send(main, "My Notes", "Radio");
        // One premium request is left and two apps are selected, so the premium_request_limit
        // message quotes the 1 remaining.
        assertTrue(latestMessage().startsWith(main.getString(R.string.premium_request_limit) + " 1 "));

        // With no active network the app sees itself offline, so it refuses the premium send
        // before mailing.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        send(main, "My Notes");
        assertEquals(main.getString(R.string.premium_request_internet), latestMessage());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Refused sends leave the premium count at 1.
        assertEquals(1, MaterialDashboard.preferences.getPremiumRequestCount());
    }

    @Test
    public void billingReadyRestoresAnOwnedPurchaseOnce() {
        MainActivity main = Screens.start(Screens.mainIntent(null));
        // The start already ran a restore that found nothing owned, which cleared the flag.
        assertFalse("the start's restore found nothing owned", MaterialDashboard.preferences.isRestoreNeeded());
        MaterialDashboard.preferences.setRestoring(true);
        MainActivity.billingProcessor.own("com.other.product", "order-8");
        new BillingHandler(main).b();
        // A product outside productIds grants no requests, yet the restore flag is still cleared.
        assertFalse("a product that grants no requests is not restored", MaterialDashboard.preferences.isPremiumRequest());
        assertFalse(MaterialDashboard.preferences.isRestoreNeeded());

        MainActivity.billingProcessor.c("com.other.product");
        MaterialDashboard.preferences.setRestoring(true);
        MainActivity.billingProcessor.own(BillingHandler.productIds[2], "order-9");
        new BillingHandler(main).b();
        assertTrue(MaterialDashboard.preferences.isPremiumRequest());
        assertEquals(BillingHandler.productIds[2], MaterialDashboard.preferences.getPremiumRequestProductId());
        // Restoring productIds[2] grants 6 requests and clears the restore flag.
        assertEquals(6, MaterialDashboard.preferences.getPremiumRequestCount());
        assertFalse(MaterialDashboard.preferences.isRestoreNeeded());
    }
}
