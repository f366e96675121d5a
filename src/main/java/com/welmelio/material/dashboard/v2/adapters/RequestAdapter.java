/*
 * Lists apps that can be requested, each with its icon, name, a marker shown only for apps already
 * requested, and a checkbox for the current selection. A tap flips the item's selected flag in
 * place, so whoever holds the same list reads the selection from the items rather than from the
 * views.
 */
package com.welmelio.material.dashboard.v2.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ds.easy.R;
import com.welmelio.material.dashboard.v2.items.RequestItem;

import java.util.List;

/**
 * The requestable apps; a tap toggles the selection, and a requested app is marked as such.
 */
public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.ViewHolder> {
    private final Context context;
    private final List<RequestItem> apps;

    public RequestAdapter(Context context, List<RequestItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_request, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RequestItem app = apps.get(position);
        holder.icon.setImageBitmap(app.getIcon());
        holder.name.setText(app.getName());
        // GONE rather than INVISIBLE, so unrequested rows take no space for the marker.
        holder.requested.setVisibility(app.isRequested() ? View.VISIBLE : View.GONE);
        holder.check.setChecked(app.isSelected());
        // The listener closes over this item and this holder and is replaced on every bind, so a
        // recycled row never toggles the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.setSelected(!app.isSelected());
                // Updates the checkbox directly instead of notifying the adapter, so only this row
                // redraws.
                holder.check.setChecked(app.isSelected());
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView requested;
        final CheckBox check;

        ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.request_icon);
            name = (TextView) view.findViewById(R.id.request_name);
            requested = (TextView) view.findViewById(R.id.request_requested);
            check = (CheckBox) view.findViewById(R.id.request_check);
        }
    }
}
