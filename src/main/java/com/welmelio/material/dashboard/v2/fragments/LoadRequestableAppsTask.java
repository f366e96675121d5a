/*
 * Builds the icon request list for FragmentRequest: it reads every component attribute from the
 * appfilter.xml asset, queries the launchable activities on the device, and keeps only those whose
 * component is not already listed. onPreExecute shows the progress view, doInBackground appends
 * one RequestItem per unlisted activity to the fragment's requestItems, and showResult hides the
 * progress view and sets a new static RequestAdapter on requestlist, or shows a failure toast.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.welmelio.material.dashboard.v2.adapters.RequestAdapter;
import com.welmelio.material.dashboard.v2.items.RequestItem;
import com.welmelio.material.dashboard.v2.utils.AppLog;
import com.ds.easy.R;
import com.ds.easy.applications.MaterialDashboard;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class LoadRequestableAppsTask extends AsyncTask<Void, Integer, Boolean> {
    final FragmentRequest fragment;

    LoadRequestableAppsTask(FragmentRequest fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progress.setVisibility(View.VISIBLE);
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        // All component strings are concatenated with no separator; each reads
        // ComponentInfo{package/activity}, so a match takes in the braces.
        StringBuilder appFilteredComponentList = new StringBuilder();
        // Try-with-resources closes the asset stream; any parse or I/O failure is logged and ends
        // the task with false before the device is queried.
        try (InputStream appFilteredXmlInputStream =
                    fragment.getActivity().getAssets().open("appfilter.xml")) {
            DocumentBuilderFactory xmlFactoryObject = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = xmlFactoryObject.newDocumentBuilder();
            Document doc = builder.parse(appFilteredXmlInputStream);
            NodeList nList = doc.getElementsByTagName("item");

            for (int temp = 0; temp < nList.getLength(); temp++) {
                Node nNode = nList.item(temp);
                // Only element nodes carry attributes, so other node types are skipped.
                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    appFilteredComponentList.append(eElement.getAttribute("component"));
                }
            }
        } catch (Exception e) {
            Log.d(AppLog.getTag(fragment.getActivity()),
                    Log.getStackTraceString(e));
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            // Matches every activity that declares the MAIN action with the LAUNCHER category,
            // i.e. each activity a launcher can start.
            List<ResolveInfo> availableActivities = fragment.getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
            try {
                // Sorting by display label is best effort; if it throws, the list is used in its
                // query order.
                Collections.sort(availableActivities,
                        new ResolveInfo.DisplayNameComparator(fragment.getActivity().getPackageManager()));
            } catch (Exception e) {
                Log.d(AppLog.getTag(fragment.getActivity()),
                        Log.getStackTraceString(e));
            }

            for (ResolveInfo ri : availableActivities) {
                String label = ri.activityInfo.loadLabel(fragment.getActivity()
                        .getPackageManager()).toString();
                // Built as package/activity to match the form inside the braces of the filter
                // strings.
                String componentName = ri.activityInfo.packageName + '/' + ri.activityInfo.name;
                String playStore = "https://play.google.com/store/apps/details?id=" + ri
                        .activityInfo.packageName;
                // only apps not yet listed in appfilter.xml can be requested
                if (!appFilteredComponentList.toString().contains("{" + componentName + "}")) {
                    // The requested flag comes from the app database by component name; the last
                    // argument is false for every new item.
                    RequestItem app = new RequestItem(
                            label,
                            componentName,
                            playStore,
                            fragment.toBitmap(fragment.loadIcon(ri)),
                            MaterialDashboard.database.isRequested(componentName),
                            false);
                    // Appends to the list owned by the fragment; this task does not clear it
                    // first.
                    fragment.requestItems.add(app);
                }
            }
            return true;
        } catch (Exception e) {
            Log.d(AppLog.getTag(fragment.getActivity()),
                    Log.getStackTraceString(e));
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    protected void showResult(Boolean loaded) {
        super.onPostExecute(loaded);

        // Hiding the progress view and setting the adapter are guarded separately, so a failure in
        // one still lets the other run and neither throws out of onPostExecute.
        try {
            fragment.progress.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.d(AppLog.getTag(fragment.getActivity()), Log.getStackTraceString(e));
        }

        try {
            if (loaded) {
                FragmentRequest.adapter = new RequestAdapter(fragment.getActivity(), fragment.requestItems);
                fragment.requestlist.setAdapter(FragmentRequest.adapter);
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources()
                        .getString(R.string.iconrequest_failed), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.d(AppLog.getTag(fragment.getActivity()), Log.getStackTraceString(e));
        }
    }
}
