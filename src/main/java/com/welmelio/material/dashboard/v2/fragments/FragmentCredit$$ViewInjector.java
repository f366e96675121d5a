/*
 * Binds the translate row and its divider from the credit layout into FragmentCredit's fields on
 * inject, and sets both back to null on reset.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.ds.easy.R;

public class FragmentCredit$$ViewInjector implements ButterKnife.Injector<FragmentCredit> {
  @Override
  public void inject(Finder finder, final FragmentCredit target, Object source) {
    target.translate = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.credit_translate, "field 'translate'"), R.id.credit_translate, "field 'translate'"));
    // The divider is stored as a plain View, so no castView type check is needed. findRequiredView
    // still throws if translate_divider is missing from the layout.
    target.translate_divider = ((View) finder.findRequiredView(source, R.id.translate_divider, "field 'translate_divider'"));
  }

  @Override
  public void reset(FragmentCredit target) {
    target.translate = null;
    target.translate_divider = null;
  }
}
