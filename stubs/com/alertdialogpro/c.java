// Stand-in for the shrunk dialog library's progress dialog; hands on to android.app.ProgressDialog.
package com.alertdialogpro;

import android.app.ProgressDialog;
import android.content.Context;

public class c extends ProgressDialog {
    public c(Context context) {
        super(context);
    }
}
