// Stand-in for the shrunk dialog library's builder; hands on to AppCompat's AlertDialog.Builder.
package com.alertdialogpro;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

public class b {
    private final AlertDialog.Builder builder;

    public b(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public b a(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public b b(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public b a(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public b b(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public b a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public b a(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        builder.setSingleChoiceItems(items, checkedItem, listener);
        return this;
    }

    public b b(View view) {
        builder.setView(view);
        return this;
    }

    public AlertDialog a() {
        return builder.create();
    }

    public AlertDialog b() {
        return builder.show();
    }
}
