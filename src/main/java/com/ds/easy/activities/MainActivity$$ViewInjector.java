/*
 * Binds MainActivity's toolbar, drawer layout and navigation view: inject looks each view up by id
 * in the source, casts it to the field's type and stores it on the target, and reset clears the
 * same three fields.
 */
package com.ds.easy.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.ds.easy.R;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewInjector implements ButterKnife.Injector<MainActivity> {
  @Override public void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    // A required lookup fails with the quoted field description if the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.drawer, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.drawer, "field 'navigationView'");
  }

  @Override public void reset(MainActivity target) {
    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;
  }
}
