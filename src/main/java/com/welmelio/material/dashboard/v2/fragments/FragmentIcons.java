/*
 * Shows one page of icons, with a search over them. newInstance stores a page index in the
 * arguments. onActivityCreated passes that index to IconHelper.getIcons to get resource ids.
 * loadIcons names each icon after its resource entry, sorts the items by those raw names, then
 * swaps in IconHelper.formatName's output and gives the list to an IconsAdapter. filterIcons
 * narrows the adapter and shows the empty message when nothing matches. A non-empty query is put
 * back into the search view whenever the menu is rebuilt.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welmelio.material.dashboard.v2.adapters.IconsAdapter;
import com.welmelio.material.dashboard.v2.items.IconItem;
import com.welmelio.material.dashboard.v2.utils.AppLog;
import com.welmelio.material.dashboard.v2.utils.IconHelper;
import com.welmelio.material.dashboard.v2.utils.SearchViewHelper;
import com.ds.easy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentIcons extends Fragment {

    @InjectView(R.id.icons_grid)
    RecyclerView iconsgrid;
    @InjectView(R.id.empty)
    TextView empty;

    private List<IconItem> icons;
    private IconsAdapter adapter;
    public static SearchView searchView;
    /**
     * Only needed until loadIcons has built the items; it is set to null after that.
     */
    private int[] iconIds;

    /**
     * Package-private. It is reset to "" in onActivityCreated, and onCreateOptionsMenu restores it
     * into the search view when it is not empty.
     */
    String query;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_icons, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * The index goes into the arguments Bundle, which onActivityCreated reads back. A fragment
     * built without this method has null arguments, and onActivityCreated would throw.
     */
    public static FragmentIcons newInstance(int index) {

        FragmentIcons f = new FragmentIcons();
        Bundle b = new Bundle();
        b.putInt("index", index);
        f.setArguments(b);
        return f;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Starting from "" keeps the length check in onCreateOptionsMenu from reaching a null
        // query.
        query = "";

        iconIds = IconHelper.getIcons(getArguments().getInt("index"));

        icons = new ArrayList<>();

        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself.
        iconsgrid.setHasFixedSize(true);
        iconsgrid.setItemAnimator(new DefaultItemAnimator());

        loadIcons();

    }

    private void loadIcons() {

        try {

            for (int resId : iconIds) {
                IconItem icon = new IconItem(getActivity().getResources().getResourceEntryName(resId), resId);
                icons.add(icon);
            }

            // Sorting happens before formatting, so the order follows the raw entry names with
            // case-sensitive String.compareTo (for example "B" sorts before "a"), not the names
            // shown.
            Collections.sort(icons, IconItem.NAME_COMPARATOR);

            for (int i = 0; i < icons.size(); i++) {
                // Replaces each item's name in place with its formatted form.
                icons.get(i).setName(IconHelper.formatName(icons.get(i).getName()));
            }

            // Releases the id array, since each item now holds its own id.
            iconIds = null;

            adapter = new IconsAdapter(getActivity(), icons);
            iconsgrid.setAdapter(adapter);

        } catch (Exception e) {
            // Any failure, such as an id with no resource entry, shows a long toast and logs the
            // stack trace. The grid is then left without an adapter.
            Toast.makeText(getActivity(), "There's a Problem When Loading Icon List", Toast.LENGTH_LONG).show();
            Log.d(AppLog.getTag(getActivity()), Log.getStackTraceString(e));
        }
    }

    void filterIcons(String query) {
        try {
            // Filters first, then the item count picks the state. For example, query "xyz" with no
            // match shows the search_noicon text followed by a space and "xyz" in quotes; any
            // match hides the message.
            adapter.filter(query);
            if (adapter.getItemCount() == 0) {
                empty.setText(getActivity().getResources().getString(R.string.search_noicon) + " \"" + query + "\"");
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // If loadIcons failed, adapter is null; the resulting exception is logged here instead
            // of crashing the search.
            Log.d(AppLog.getTag(getActivity()), Log.getStackTraceString(e));
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_search);
        MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        searchItem.setVisible(true);

        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getActivity().getResources().getString(R.string.search_icon));

        SearchViewHelper.setTextColors(searchView, getActivity().getResources().getColor(R.color.searchColorText), getActivity().getResources().getColor(R.color.searchColorTextHints));

        searchView.setOnQueryTextListener(new IconsQueryTextListener(this));

        // Brings back an earlier search after the menu is rebuilt. The field is expanded and the
        // text set without submitting, then focus is cleared.
        if (query.length() > 0) {

            searchView.setIconified(false);
            searchView.setQuery(query, false);
            searchView.clearFocus();

        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {

            case R.id.menu_search:

                // Expands the search field; this relies on searchView having been set by
                // onCreateOptionsMenu.
                searchView.setIconified(false);

                handled = true;
                break;

            default:
                break;
        }

        // Any other item returns false and goes on to other handlers.
        return handled;
    }

    @Override
    public void onDetach() {
        // Stops the detached fragment from adding items to the options menu.
        setHasOptionsMenu(false);
        super.onDetach();
    }
}
