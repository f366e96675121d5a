/*
 * Binds the view pager and the tab strip from the layout into FragmentIconsViewPager on inject,
 * and sets both back to null on reset.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.astuetz.PagerSlidingTabStrip;
import com.ds.easy.R;

public class FragmentIconsViewPager$$ViewInjector implements ButterKnife.Injector<FragmentIconsViewPager> {
  @Override
  public void inject(Finder finder, final FragmentIconsViewPager target, Object source) {
    target.pager = ((ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'"));
    // The view under R.id.tabs must be a PagerSlidingTabStrip, or castView throws.
    target.tabs = ((PagerSlidingTabStrip) finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'"), R.id.tabs, "field 'tabs'"));
  }

  @Override
  public void reset(FragmentIconsViewPager target) {
    target.pager = null;
    target.tabs = null;
  }
}
