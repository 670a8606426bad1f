package com.app.classera.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Facts about this device that the server is told.
 */
public class UserInformation {

    public static String getUniqueDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
