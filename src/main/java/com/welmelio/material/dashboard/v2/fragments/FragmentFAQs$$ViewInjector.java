/*
 * Binds the empty-state text view and the FAQ list from the layout into FragmentFAQs on inject,
 * and sets both back to null on reset.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.ds.easy.R;

public class FragmentFAQs$$ViewInjector implements ButterKnife.Injector<FragmentFAQs> {
  @Override
  public void inject(Finder finder, final FragmentFAQs target, Object source) {
    target.empty = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty, "field 'empty'"), R.id.empty, "field 'empty'"));
    // Both lookups throw if the id is missing or the view has the wrong type. The layout must
    // therefore hold a TextView with id empty and a RecyclerView with id faqs_list.
    target.faqs_list = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.faqs_list, "field 'faqs_list'"), R.id.faqs_list, "field 'faqs_list'"));
  }

  @Override
  public void reset(FragmentFAQs target) {
    target.empty = null;
    target.faqs_list = null;
  }
}
