/*
 * Shows a drawable resource at full size together with its name in an alert dialog with a close
 * button. newInstance packs the resource id and name into the fragment arguments, onCreate reads
 * them back into fields, and onCreateDialog inflates the preview layout and fills it. showPreview
 * replaces any preview already shown under the same tag and puts the transaction on the back
 * stack.
 */
package com.welmelio.material.dashboard.v2.fragments.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ds.easy.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PreviewIconDialog
        extends DialogFragment {

    private int iconResId;
    private String iconName;

    public static PreviewIconDialog newInstance(int iconResId, String iconName) {

        PreviewIconDialog f = new PreviewIconDialog();

        // Supply the icon and its name as arguments.
        Bundle args = new Bundle();
        // The key is "iconUri" but the value is an int resource id; onCreate reads it back with
        // the same key.
        args.putInt("iconUri", iconResId);
        args.putString("iconName", iconName);
        f.setArguments(args);

        return f;
    }

    public static void showPreview(FragmentManager manager, int iconResId, String iconName) {

        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag("com.material.dashboard.previewicon");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        DialogFragment fragment = newInstance(iconResId, iconName);
        fragment.show(ft, "com.material.dashboard.previewicon");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from newInstance; a missing key makes getInt return 0.
        iconResId = getArguments().getInt("iconUri");
        iconName = getArguments().getString("iconName");
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A null parent is fine here because setView attaches the view; SuppressLint silences the
        // inflate warning for that.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_preview_icon, null);

        ImageView dialogicon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
        TextView dialogname = (TextView) dialogView.findViewById(R.id.dialog_iconname);

        dialogicon.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + iconResId));
        dialogname.setText(iconName);

        return new AlertDialog.Builder(getActivity())
                .setView(dialogView).setPositiveButton(getActivity()
                        .getResources()
                        .getString(R.string.close),
                null).create();
    }
}
