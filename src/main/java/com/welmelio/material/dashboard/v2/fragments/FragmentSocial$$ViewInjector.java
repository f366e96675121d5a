/*
 * Binds FragmentSocial's view fields from an inflated layout and clears them again. inject looks
 * up each of the ten ids through the Finder, casting the six row containers to their declared
 * field type and storing the four dividers as plain views; reset sets every one of those fields
 * back to null so the fragment no longer holds the views.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.ds.easy.R;

public class FragmentSocial$$ViewInjector implements ButterKnife.Injector<FragmentSocial> {
  @Override public void inject(ButterKnife.Finder finder, final FragmentSocial target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field if the id is absent from
    // source, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.social_googleplus, "field 'googleplus'");
    target.googleplus = finder.castView(view, R.id.social_googleplus, "field 'googleplus'");
    view = finder.findRequiredView(source, R.id.social_facebook, "field 'facebook'");
    target.facebook = finder.castView(view, R.id.social_facebook, "field 'facebook'");
    view = finder.findRequiredView(source, R.id.social_twitter, "field 'twitter'");
    target.twitter = finder.castView(view, R.id.social_twitter, "field 'twitter'");
    view = finder.findRequiredView(source, R.id.social_instagram, "field 'instagram'");
    target.instagram = finder.castView(view, R.id.social_instagram, "field 'instagram'");
    view = finder.findRequiredView(source, R.id.social_droidscreens, "field 'droidscreens'");
    target.droidscreens = finder.castView(view, R.id.social_droidscreens, "field 'droidscreens'");
    view = finder.findRequiredView(source, R.id.social_email, "field 'email'");
    target.email = finder.castView(view, R.id.social_email, "field 'email'");
    // Divider fields are declared as View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.googleplus_divider, "field 'googleplus_divider'");
    target.googleplus_divider = view;
    view = finder.findRequiredView(source, R.id.facebook_divider, "field 'facebook_divider'");
    target.facebook_divider = view;
    view = finder.findRequiredView(source, R.id.twitter_divider, "field 'twitter_divider'");
    target.twitter_divider = view;
    view = finder.findRequiredView(source, R.id.instagram_divider, "field 'instagram_divider'");
    target.instagram_divider = view;
  }

  @Override public void reset(FragmentSocial target) {
    // Must null exactly the fields inject sets; adding a binding above means adding its reset
    // here.
    target.googleplus = null;
    target.facebook = null;
    target.twitter = null;
    target.instagram = null;
    target.droidscreens = null;
    target.email = null;
    target.googleplus_divider = null;
    target.facebook_divider = null;
    target.twitter_divider = null;
    target.instagram_divider = null;
  }
}
