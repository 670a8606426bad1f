package com.app.classera.util;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.app.classera.R;

/**
 * The constructor keeps the screen; loadDialog shows a waiting dialog on the screen of the most
 * recent constructor call, and stopLoad closes it.
 */
public class LoadDialogHelper {

    private static AppCompatActivity activity;
    private static ProgressDialog dialog;

    public LoadDialogHelper(AppCompatActivity activity) {
        LoadDialogHelper.activity = activity;
    }

    public static void loadDialog() {
        dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.lload));
        dialog.setCancelable(false);
        dialog.show();
    }

    public void stopLoad() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
