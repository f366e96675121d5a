/*
 * Binds the apply grid from the inflated layout into FragmentApply's applygrid field on inject. On
 * reset it sets the field back to null, so the fragment keeps no reference to the old view.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.ds.easy.R;

public class FragmentApply$$ViewInjector implements ButterKnife.Injector<FragmentApply> {
  @Override
  public void inject(Finder finder, final FragmentApply target, Object source) {
    // findRequiredView throws if source has no view with this id, and castView checks that the
    // view is a RecyclerView; the quoted field name appears in the error message of either
    // failure.
    target.applygrid = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.apply_grid, "field 'applygrid'"), R.id.apply_grid, "field 'applygrid'"));
  }

  @Override
  public void reset(FragmentApply target) {
    target.applygrid = null;
  }
}
