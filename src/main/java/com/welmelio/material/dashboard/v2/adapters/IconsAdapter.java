/*
 * Shows icons from drawable resources in a grid, filtered by name, and decides what a tap does
 * from two static picker flags on MainActivity. In icon picker mode the tapped icon goes back to
 * the caller as a decoded bitmap, and in content picker mode as a resource URI; in either case the
 * hosting activity finishes. Otherwise a preview dialog opens. The context given at construction
 * must be the hosting activity, since the tap handler casts it.
 */
package com.welmelio.material.dashboard.v2.adapters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ds.easy.R;
import com.ds.easy.activities.MainActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.material.dashboard.v2.fragments.dialogs.PreviewIconDialog;
import com.welmelio.material.dashboard.v2.items.IconItem;
import com.welmelio.material.dashboard.v2.utils.ImageLoaderConfigs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The icon grid. A tap returns the icon to a picking launcher or app, or else previews it.
 */
public class IconsAdapter extends RecyclerView.Adapter<IconsAdapter.ViewHolder> {
    private final Context context;
    private final List<IconItem> icons;
    private final List<IconItem> shown;
    /**
     * One set of display options shared by all rows, asking the image loader for 32-bit colour
     * bitmaps.
     */
    private final DisplayImageOptions options = ImageLoaderConfigs.createDisplayOptions(Bitmap.Config.ARGB_8888);

    public IconsAdapter(Context context, List<IconItem> icons) {
        this.context = context;
        this.icons = icons;
        this.shown = new ArrayList<>(icons);
    }

    /**
     * Keeps the icons whose name holds the query, ignoring case.
     */
    public void filter(String query) {
        String lower = query.toLowerCase(Locale.getDefault());
        shown.clear();
        for (IconItem icon : icons) {
            if (icon.getName().toLowerCase(Locale.getDefault()).contains(lower)) {
                shown.add(icon);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final IconItem icon = shown.get(position);
        holder.name.setText(icon.getName());
        ImageLoader.getInstance().displayImage("drawable://" + icon.getResId(), holder.icon, options);
        // A new listener is set on each bind, so a recycled row always acts on the icon it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIconClick(icon);
            }
        });
    }

    private void onIconClick(IconItem icon) {
        Activity activity = (Activity) context;
        // Icon picker mode is checked first, so if both flags were set the bitmap result wins.
        if (MainActivity.iconPickerMode) {
            Intent intent = new Intent();
            intent.putExtra("icon", BitmapFactory.decodeResource(context.getResources(), icon.getResId()));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (MainActivity.contentPickerMode) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + icon.getResId()));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            PreviewIconDialog.showPreview(((FragmentActivity) context).getSupportFragmentManager(), icon.getResId(), icon.getName());
        }
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.icon_img);
            name = (TextView) view.findViewById(R.id.icon_name);
        }
    }
}
