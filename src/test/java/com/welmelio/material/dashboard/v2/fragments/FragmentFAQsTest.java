/*
 * Tests the FAQs screen, opened from the drawer. The list has one row per question, and each row
 * shows the answer at the same array index. Searching through the static FragmentFAQs.searchView
 * narrows the list, and the empty view appears only when nothing matches.
 */
package com.welmelio.material.dashboard.v2.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ds.easy.R;
import com.ds.easy.Screens;
import com.ds.easy.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentFAQsTest {

    @Test
    public void listPairsQuestionsWithAnswersAndSearchNarrowsIt() {
        Screens.returningUser();
        MainActivity main = Screens.start(Screens.mainIntent(null));
        Screens.tapDrawer(main, R.id.drawer_faqs);
        assertEquals(main.getString(R.string.drawer_faqs), Screens.title(main));
        RecyclerView list = main.findViewById(R.id.faqs_list);
        View empty = main.findViewById(R.id.empty);
        String[] questions = main.getResources().getStringArray(R.array.question);
        String[] answers = main.getResources().getStringArray(R.array.answer);
        assertEquals(questions.length, list.getAdapter().getItemCount());
        assertEquals(questions[1], ((TextView) Screens.row(list, 1).findViewById(R.id.faq_question)).getText().toString());
        assertEquals(answers[1], ((TextView) Screens.row(list, 1).findViewById(R.id.faq_answer)).getText().toString());

        // Expanding the search view first lets setQuery apply. Passing false filters without
        // submitting.
        FragmentFAQs.searchView.setIconified(false);
        FragmentFAQs.searchView.setQuery("APPLY", false);
        Screens.settle(main);
        assertEquals(1, list.getAdapter().getItemCount());
        // The query leaves only the first question, so it sits at row 0.
        assertEquals(questions[0], ((TextView) Screens.row(list, 0).findViewById(R.id.faq_question)).getText().toString());
        assertEquals(View.GONE, empty.getVisibility());

        // No settle follows this query, so these checks rely on the filter and the empty view
        // updating during setQuery itself.
        FragmentFAQs.searchView.setQuery("xyz", false);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
