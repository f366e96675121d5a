/*
 * Robolectric tests for the social and credit screens of MainActivity, each opened through the
 * drawer after a start as a returning user. They check which link rows are hidden and that row
 * clicks start view intents carrying the configured links. They also check that the email row
 * wraps a mailto intent addressed to the developer.
 */
package com.welmelio.material.dashboard.v2.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ds.easy.R;
import com.ds.easy.Screens;
import com.ds.easy.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentSocialTest {
    private MainActivity main;

    @Before
    public void start() {
        Screens.returningUser();
        main = Screens.start(Screens.mainIntent(null));
    }

    @Test
    public void socialHidesNoneLinksOpensTheOthersAndMailsTheDeveloper() {
        Screens.tapDrawer(main, R.id.drawer_social);
        // Pins the precondition: with the Google+ link resource set to none, its row and divider
        // are expected to be gone.
        assertEquals("none", main.getString(R.string.dev_googleplus));
        assertEquals(View.GONE, main.findViewById(R.id.social_googleplus).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.googleplus_divider).getVisibility());
        // The Twitter divider stays visible, showing that hiding is decided per link.
        assertEquals(View.VISIBLE, main.findViewById(R.id.twitter_divider).getVisibility());

        main.findViewById(R.id.social_twitter).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(main.getString(R.string.dev_twitter), link.getDataString());

        main.findViewById(R.id.social_email).performClick();
        // The email click starts a wrapping intent, and the mailto intent itself is read from its
        // EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        // The scheme-specific part of a mailto URI is the address, which must equal the developer
        // email resource.
        assertEquals(main.getString(R.string.dashboard_developer_email), mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void creditOpensTheTranslateLink() {
        Screens.tapDrawer(main, R.id.drawer_credit);
        assertEquals(View.VISIBLE, main.findViewById(R.id.translate_divider).getVisibility());
        main.findViewById(R.id.credit_translate).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(main.getString(R.string.dev_translate), link.getDataString());
    }
}
