/*
 * Shows question and answer pairs and narrows them by a search query. The full list is kept
 * untouched while a second list holds what is shown, and filter rebuilds that second list and
 * tells the view to redraw.
 */
package com.welmelio.material.dashboard.v2.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ds.easy.R;
import com.welmelio.material.dashboard.v2.items.FaqItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The question and answer list, narrowed by filter.
 */
public class FAQsAdapter extends RecyclerView.Adapter<FAQsAdapter.ViewHolder> {
    private final List<FaqItem> faqs;
    private final List<FaqItem> shown;

    public FAQsAdapter(List<FaqItem> faqs) {
        this.faqs = faqs;
        // A copy, so clearing and refilling the shown list never touches the full list; at first
        // every entry is shown.
        this.shown = new ArrayList<>(faqs);
    }

    /**
     * Keeps the entries whose question or answer holds the query, ignoring case.
     */
    public void filter(String query) {
        // An empty query is contained in every string, so filtering with it restores the whole
        // list; a null query throws here.
        String lower = query.toLowerCase(Locale.getDefault());
        shown.clear();
        for (FaqItem faq : faqs) {
            if (faq.getQuestion().toLowerCase(Locale.getDefault()).contains(lower)
                    || faq.getAnswer().toLowerCase(Locale.getDefault()).contains(lower)) {
                shown.add(faq);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions index the shown list, not the full one, matching getItemCount.
        holder.question.setText(shown.get(position).getQuestion());
        holder.answer.setText(shown.get(position).getAnswer());
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView question;
        final TextView answer;

        ViewHolder(View view) {
            super(view);
            question = (TextView) view.findViewById(R.id.faq_question);
            answer = (TextView) view.findViewById(R.id.faq_answer);
        }
    }
}
