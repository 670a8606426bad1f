// Stand-in for the YouTube Android Player API (a jar download, not served by any registry): why a
// player could not start. The stand-in player always starts, so no code path yields one.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    INTERNAL_ERROR;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name())
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
