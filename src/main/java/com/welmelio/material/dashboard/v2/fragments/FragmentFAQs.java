/*
 * Lists FAQ entries and offers a search box over them. onActivityCreated pairs the question and
 * answer string arrays by index into FaqItems and hands them to a FAQsAdapter on a vertical list.
 * onCreateOptionsMenu adds a search action that is always shown and sends its text events to a
 * FaqSearchListener built with this fragment. The search view is held in a static field, which
 * onDestroy clears.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welmelio.material.dashboard.v2.adapters.FAQsAdapter;
import com.welmelio.material.dashboard.v2.items.FaqItem;
import com.welmelio.material.dashboard.v2.utils.SearchViewHelper;
import com.ds.easy.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentFAQs extends Fragment {

    @InjectView(R.id.faqs_list)
    RecyclerView faqs_list;
    @InjectView(R.id.empty)
    TextView empty;
    FAQsAdapter adapter;
    /**
     * Static, so it holds one reference shared by all instances. The fragment whose
     * onCreateOptionsMenu ran last owns it.
     */
    public static SearchView searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_faqs, container, false /* attachToRoot */);

        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        List<FaqItem> list = new ArrayList<>();

        // LinearLayoutManager defaults to a single vertical column.
        faqs_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        faqs_list.setItemAnimator(new DefaultItemAnimator());

        String[] questionArray = getActivity().getResources().getStringArray(R.array.question);
        String[] answerArray = getActivity().getResources().getStringArray(R.array.answer);

        // The loop runs over the questions only, so answerArray needs at least as many entries as
        // questionArray, or an ArrayIndexOutOfBoundsException is thrown; extra answers are
        // ignored.
        for (int i = 0; i < questionArray.length; i++) {
            list.add(new FaqItem(questionArray[i], answerArray[i]));
        }
        adapter = new FAQsAdapter(list);

        faqs_list.setAdapter(adapter);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_search);
        MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        searchItem.setVisible(true);

        // The menu item must declare a support SearchView as its action view, or this cast fails.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getActivity().getResources().getString(R.string.search_question));

        // Applies the text and hint colors from resources to the search field.
        SearchViewHelper.setTextColors(searchView, getActivity().getResources().getColor(R.color.searchColorText), getActivity().getResources().getColor(R.color.searchColorTextHints));

        // The listener keeps a reference to this fragment, which is one more reason the static
        // searchView is cleared in onDestroy.
        searchView.setOnQueryTextListener(new FaqSearchListener(this));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        // Lets go of the search view, and with it the old activity and this fragment.
        searchView = null;
        super.onDestroy();
    }

}
