/*
 * Builds an icon request off the main thread and hands it to an email app. onPreExecute shows a
 * progress dialog the user cannot cancel and creates the report buffer. doInBackground collects
 * device details and then, for each selected position of the owning FragmentRequest, records the
 * item, marks it requested, appends its entry to the report and saves its icon; it then writes
 * appfilter.xml and zips savedPaths into icon_request.zip in cacheDir. onPostExecute clears
 * selection flags, dismisses the dialog and, when something was selected, updates premium counts
 * and opens an email chooser with the zip attached. The fragment's requestItems,
 * selectedPositions, savedPaths and adapter are read and changed directly from both threads.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.welmelio.material.dashboard.v2.utils.AppLog;
import com.welmelio.material.dashboard.v2.utils.DialogHelper;
import com.welmelio.material.dashboard.v2.helpers.PremiumMessages;
import com.welmelio.material.dashboard.v2.helpers.ZipUtils;
import com.welmelio.material.dashboard.v2.items.RequestItem;
import com.ds.easy.R;
import com.ds.easy.activities.MainActivity;
import com.ds.easy.applications.MaterialDashboard;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

class IconRequestTask
        extends AsyncTask<Void, Void, Boolean> {

    /**
     * The owning fragment; every list, resource, cache directory and activity the task uses is
     * reached through it, in all three phases.
     */
    final FragmentRequest request;

    IconRequestTask(FragmentRequest request) {

        this.request = request;
    }

    /**
     * Becomes the email body: created in onPreExecute, filled in prepareRequest, and emptied with
     * setLength(0) at the end of sendRequest.
     */
    StringBuffer report;
    /**
     * setCancelable(false) keeps the dialog up until sendRequest dismisses it and sets the field
     * to null.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(request.getActivity());
        progressDialog.setMessage(request.getActivity().getResources().getString(R.string.iconrequest_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Must exist before doInBackground starts, because prepareRequest appends to it without a
        // null check.
        report = new StringBuffer();
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        // Runs on the worker thread; the result is whether any item was selected, and
        // onPostExecute passes it on unchanged.
        return prepareRequest(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {

        // Runs on the main thread, which is why the adapter refresh, dialog dismissal, chooser and
        // toasts all live in sendRequest.
        sendRequest(success);
    }

    /**
     * Returns true only when selectedPositions is non-empty; with an empty selection only the
     * header is written to the report, and no file is written or zipped.
     */
    protected Boolean prepareRequest(Void... args) {

        // Reported as width x height in pixels, so a 1080 by 1920 portrait screen appears as
        // "1080x1920".
        DisplayMetrics dm = request.getActivity().getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        String deviceManufacturer = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;
        String deviceProduct = Build.PRODUCT;
        String systemVersion = Build.VERSION.RELEASE;

        String dashboardVersion = null;
        // versionName of this app's own package; a lookup failure is only logged.
        try {
            dashboardVersion = request.getActivity().getPackageManager().getPackageInfo(request.getActivity()
                            .getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            Log.d(AppLog.getTag(request.getActivity()), Log.getStackTraceString(e1));
        }

        // Header: device line, resolution line, Android release, app name with version, then a
        // blank line before the item entries.
        report.append(request.getString(R.string.request_device))
                .append(" ").append(deviceManufacturer).append(" ").append(deviceModel)
                .append(" - ").append(deviceProduct).append("\n")
                .append(request.getString(R.string.request_screen_resolution))
                .append(" ").append(width).append("x").append(height).append("\nAndroid: ")
                .append(systemVersion).append("\n").append(request.getString(R.string.app_name)).append(": ")
                .append(dashboardVersion).append("\n\n");

        // Premium requests also append two fields of the object returned by billingProcessor.d for
        // the stored product id, labelled Order ID and Product ID.
        if (MaterialDashboard.preferences.isPremiumRequest()) {
            com.b.a.a.a.h orderInfo = MainActivity.billingProcessor.d(MaterialDashboard.preferences.getPremiumRequestProductId());
            report.append("Order ID: ").append(orderInfo.b).append("\n").append("Product ID: ").append(orderInfo.a).append("\n");
        }

        boolean selected = false;

        // Each entry of selectedPositions is an index into requestItems.
        if (request.selectedPositions.size() > 0) {
            selected = true;
            for (int i = 0; i < request.selectedPositions.size(); i++) {
                RequestItem item = request.requestItems.get(request.selectedPositions.get(i));
                // The database entry and requested flag are set before any file is written, so
                // they stay even if writing appfilter.xml fails later.
                MaterialDashboard.database.addRequest(item);
                request.requestItems.get(request.selectedPositions.get(i)).setRequested(true);
                // Drawable names are the item name lowercased with spaces turned into underscores,
                // so "My App" gives drawable="my_app"; only spaces are replaced.
                report.append("\n\n").append(
                        request.requestItems.get(request.selectedPositions.get(i)).getName())
                        .append("\n")
                        .append("<item component=\"ComponentInfo{")
                        .append(request.requestItems.get(request.selectedPositions.get(i)).getComponent())
                        .append("}\" drawable=\"")
                        .append((request.requestItems.get(request.selectedPositions.get(i)).getName().toLowerCase())
                                .replace(" ", "_"))
                        .append("\" />")
                        .append("\n").append(request.requestItems.get(request.selectedPositions.get(i)).getDetails());

                request.saveBitmap(request.requestItems.get(request.selectedPositions.get(i)).getIcon(), request.requestItems.get(request.selectedPositions.get(i)).getName());
            }
            // Holds the same component/drawable lines as the report, each headed by an XML comment
            // with the item name instead of the details.
            File file = new File(request.cacheDir.toString() + "/appfilter.xml");

            // Written as UTF-8; try-with-resources closes the stream even when an append throws.
            try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF8"))) {
                for (int i = 0; i < request.selectedPositions.size(); i++) {
                    writer.append("<!-- ").append(request.requestItems.get(request.selectedPositions.get(i)).getName()).append(" -->");
                    writer.append("\n").append("<item component=\"ComponentInfo{");
                    writer.append(request.requestItems.get(request.selectedPositions.get(i)).getComponent())
                            .append("}\" drawable=\"")
                            .append((request.requestItems.get(request.selectedPositions.get(i)).getName().toLowerCase())
                                    .replace(" ", "_"))
                            .append("\" />").append("\n\n");
                }
                writer.flush();
                writer.close();
                // The path is added only after a successful write, so a failed write leaves
                // appfilter.xml out of the zip while the rest of savedPaths is still packed.
                request.savedPaths.add(request.cacheDir.toString() + "/appfilter.xml");
            } catch (Exception | OutOfMemoryError e) {
                Log.d(AppLog.getTag(request.getActivity()), Log.getStackTraceString(e));
            }
            // Packs whatever savedPaths holds at this point; sendRequest clears the list
            // afterwards so the next request starts empty.
            ZipUtils.zip(request.savedPaths, request.cacheDir.toString() + "/icon_request.zip");
        }
        return selected;
    }

    protected void sendRequest(Boolean selected) {

        super.onPostExecute(selected);
        
        try {
            // Clears the selected flag on every item, not only the requested ones, then rebinds
            // the whole list.
            for (int i = 0; i < request.requestItems.size(); i++) {
                request.requestItems.get(i).setSelected(false);
            }
            request.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.d(AppLog.getTag(request.getActivity()), Log.getStackTraceString(e));
        }
        
        // Wrapped separately so a failed dismissal cannot stop the email step below.
        try {
            progressDialog.dismiss();
            progressDialog = null;
        } catch (Exception e) {
            Log.e(AppLog.getTag(request.getActivity()), Log.getStackTraceString(e));
        }

        try {
            if (selected) {
                // Same path prepareRequest zipped to; it is attached as a file Uri.
                File file = new File(request.cacheDir.toString() + "/icon_request.zip");

                String prefix = MaterialDashboard.preferences.isPremiumRequest() ? "Premium Icon Request " : "Icon Request ";
                
                try {
                    Intent iEmail = new Intent(Intent.ACTION_SEND);
                    iEmail.setType("message/rfc822");
                    iEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{
                            request.getActivity().getResources().getString(R.string.dashboard_developer_email)});
                    iEmail.putExtra(Intent.EXTRA_SUBJECT, prefix + request.getActivity()
                            .getResources().getString(R.string.app_name)
                            + " 2.4.3");
                    iEmail.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    iEmail.putExtra(Intent.EXTRA_TEXT, report.toString());

                    // Premium accounting: amount is the remaining count minus this request's size,
                    // e.g. 10 left and 3 selected stores 7 and opens the chooser.
                    if (MaterialDashboard.preferences.isPremiumRequest()) {
                        int size1 = MaterialDashboard.preferences.getPremiumRequestCount();
                        int requestSize = request.selectedPositions.size();

                        int amount = size1 - requestSize;

                        // At exactly 0, the email goes out only when billingProcessor.c returns
                        // true, after the premium flag, count and product id are reset to false, 0
                        // and "none"; otherwise a dialog with the PremiumMessages text is shown
                        // and nothing is sent.
                        if (amount == 0) {
                            // All premium requests used up: the purchase has to be consumed before sending
                            if (MainActivity.billingProcessor.c(MaterialDashboard.preferences.getPremiumRequestProductId())) {
                                MaterialDashboard.preferences.setPremiumRequest(false);
                                MaterialDashboard.preferences.setPremiumRequestCount(0);
                                MaterialDashboard.preferences.setPremiumRequestProductId("none");

                                request.startActivity(Intent.createChooser(iEmail, request.getResources()
                                        .getString(R.string.email_client)));
                            } else {
                                DialogHelper.createDialog(request.getActivity(), request.getActivity().getResources().getString(R.string.premium_request), PremiumMessages.getMessage(request.getActivity()), request.getResources().getString(R.string.close)).show();
                            }
                        } else {
                            MaterialDashboard.preferences.setPremiumRequestCount(amount);
                            request.startActivity(Intent.createChooser(iEmail, request.getResources()
                                    .getString(R.string.email_client)));
                        }
                        // Both premium branches refresh adapter position 0 and then clear the
                        // selection.
                        request.adapter.notifyItemChanged(0);
                        request.selectedPositions.clear();
                    } else {
                        request.selectedPositions.clear();
                        request.startActivity(Intent.createChooser(iEmail, request.getResources().getString(R.string.email_client)));
                    }
                } catch (ActivityNotFoundException ex) {
                    // No app accepts the send intent; selectedPositions has already been cleared
                    // by then.
                    Toast.makeText(request.getActivity(), request.getActivity().getResources().getString(R.string.cannot_find_email), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Nothing was selected, so the chooser is skipped and only a toast is shown.
                Toast.makeText(request.getActivity(), request.getActivity().getResources().getString(R.string.request_notselected),
                        Toast.LENGTH_SHORT).show();
            }
            // Both branches reset the report and savedPaths here, unless something earlier in this
            // try block throws.
            report.setLength(0);
            request.savedPaths.clear();
        } catch (Exception e) {
            Log.d(AppLog.getTag(request.getActivity()), Log.getStackTraceString(e));
        }
    }
}
