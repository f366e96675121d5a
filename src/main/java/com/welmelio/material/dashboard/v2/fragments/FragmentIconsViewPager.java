/*
 * Hosts icon pages in a swipeable pager with a tab strip above it. onCreateView injects the views,
 * then sets an IconsPagerAdapter built with this fragment and its child fragment manager. It links
 * the tabs to the pager and sends page changes to an IconsPageChangeListener.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.ds.easy.R;

public class FragmentIconsViewPager extends Fragment {

    @InjectView(R.id.pager)
    ViewPager pager;
    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tabs;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_icons_viewpager, container, false);
        ButterKnife.inject(this, rootView);

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        pager.setAdapter(new IconsPagerAdapter(this, getChildFragmentManager()));

        // Must come after setAdapter, because PagerSlidingTabStrip reads its tabs from the pager's
        // adapter and rejects a pager that has none.
        tabs.setViewPager(pager);

        // Set on the strip rather than on the pager, because the strip installs its own pager
        // listener and passes page events on to this one.
        tabs.setOnPageChangeListener(new IconsPageChangeListener(this));

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
