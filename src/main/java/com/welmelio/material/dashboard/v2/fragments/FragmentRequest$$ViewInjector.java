/*
 * Binds FragmentRequest's list, progress bar and floating button to the views with matching ids in
 * the given source, and clears those three references again in reset.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ds.easy.R;
import com.melnykov.fab.FloatingActionButton;

public class FragmentRequest$$ViewInjector implements Injector<FragmentRequest> {
    @Override
    public void inject(Finder finder, FragmentRequest target, Object source) {
        // Each lookup passes the field's name along, so a missing view or one of the wrong type
        // fails naming the field instead of leaving it null.
        target.requestlist = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.request_list, "field 'requestlist'"), R.id.request_list, "field 'requestlist'");
        target.progress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.request_progress, "field 'progress'"), R.id.request_progress, "field 'progress'");
        target.fab = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.request_fab, "field 'fab'"), R.id.request_fab, "field 'fab'");
    }

    /**
     * Drops the fragment's view references so the views can be released.
     */
    @Override
    public void reset(FragmentRequest target) {
        target.requestlist = null;
        target.progress = null;
        target.fab = null;
    }
}
