/*
 * Binds a list of launcher entries to grid rows, one row per entry, showing each entry's icon and
 * name. An entry reported as not enabled is drawn dimmed with its label disabled, and no tap
 * handling is attached.
 */
package com.welmelio.material.dashboard.v2.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ds.easy.R;
import com.welmelio.material.dashboard.v2.items.AppInfo;

import java.util.List;

/**
 * The launcher grid; a launcher that isn't installed shows disabled.
 */
public class ApplyAdapter extends RecyclerView.Adapter<ApplyAdapter.ViewHolder> {
    private final Context context;
    private final List<AppInfo> apps;

    public ApplyAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppInfo app = apps.get(position);
        holder.icon.setImageDrawable(app.getIcon());
        // Dimmed entries keep 40 percent opacity, so the icon still shows but reads as
        // unavailable. Both branches set the alpha because a recycled row keeps whatever alpha its
        // previous binding left.
        holder.icon.setAlpha(app.isEnabled() ? 1f : 0.4f);
        holder.name.setText(app.getName());
        holder.name.setEnabled(app.isEnabled());
    }

    @Override
    public int getItemCount() {
        // Reads the list live, so a caller that changes it must notify the adapter itself.
        return apps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.apply_icon);
            name = (TextView) view.findViewById(R.id.apply_name);
        }
    }
}
