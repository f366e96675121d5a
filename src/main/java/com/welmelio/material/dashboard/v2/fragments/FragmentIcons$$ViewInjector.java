/*
 * Binds the icon grid and the text view for empty results from the layout into FragmentIcons on
 * inject, and sets both back to null on reset.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.ds.easy.R;

public class FragmentIcons$$ViewInjector implements ButterKnife.Injector<FragmentIcons> {
  @Override
  public void inject(Finder finder, final FragmentIcons target, Object source) {
    // castView throws if the view under icons_grid is not a RecyclerView; the quoted field name
    // identifies the failing binding.
    target.iconsgrid = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.icons_grid, "field 'iconsgrid'"), R.id.icons_grid, "field 'iconsgrid'"));
    target.empty = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty, "field 'empty'"), R.id.empty, "field 'empty'"));
  }

  @Override
  public void reset(FragmentIcons target) {
    target.iconsgrid = null;
    target.empty = null;
  }
}
