package com.app.classera.util;

import java.util.Locale;

/**
 * Tells the language the app runs in, by its English name ("English", "Arabic", ...).
 */
public class DeviceLanguage {

    public static String getDeviceLanguage() {
        return Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
    }
}
