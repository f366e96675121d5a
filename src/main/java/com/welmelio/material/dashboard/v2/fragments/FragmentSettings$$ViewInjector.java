/*
 * Binds FragmentSettings' three setting rows and two check boxes to the views with matching ids in
 * the given source, and nulls all five in reset.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ds.easy.R;

public class FragmentSettings$$ViewInjector implements Injector<FragmentSettings> {
    @Override
    public void inject(Finder finder, FragmentSettings target, Object source) {
        // Each lookup passes the field's name along for the error raised when the id is missing or
        // the view has the wrong type; the order of lookups does not matter.
        target.cleardata = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.cleardata, "field 'cleardata'"), R.id.cleardata, "field 'cleardata'");
        target.darktheme = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.theme_dark, "field 'darktheme'"), R.id.theme_dark, "field 'darktheme'");
        target.navbar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.theme_navbar, "field 'navbar'"), R.id.theme_navbar, "field 'navbar'");
        target.check_navbar = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.check_theme_navbar, "field 'check_navbar'"), R.id.check_theme_navbar, "field 'check_navbar'");
        target.check_darktheme = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.check_theme_dark, "field 'check_darktheme'"), R.id.check_theme_dark, "field 'check_darktheme'");
    }

    /**
     * Clears every bound field, so the fragment keeps no view references until the next inject.
     */
    @Override
    public void reset(FragmentSettings target) {
        target.cleardata = null;
        target.darktheme = null;
        target.navbar = null;
        target.check_navbar = null;
        target.check_darktheme = null;
    }
}
