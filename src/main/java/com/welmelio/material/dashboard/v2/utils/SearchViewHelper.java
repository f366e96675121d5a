/*
 * Recolours the typed text and hint of a support SearchView by reaching its inner text field
 * through the appcompat id.
 */
package com.welmelio.material.dashboard.v2.utils;

import android.support.v7.widget.SearchView;
import android.widget.EditText;

public class SearchViewHelper {
    public static void setTextColors(SearchView searchView, int textColor, int hintColor) {
        EditText text = (EditText) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        text.setTextColor(textColor);
        text.setHintTextColor(hintColor);
    }
}
