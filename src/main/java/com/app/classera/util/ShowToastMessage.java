package com.app.classera.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * The constructor keeps the context and the message; showToast and showSnackBar show the message
 * of the most recent constructor call.
 */
public class ShowToastMessage {

    private static Context context;
    private static String message;

    public ShowToastMessage(Context context, String message) {
        ShowToastMessage.context = context;
        ShowToastMessage.message = message;
    }

    public static void showToast() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showSnackBar(View view) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
