package com.app.classera.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Puts a number on the app's launcher icon. Android itself has no badge-count API: this sends the
 * BADGE_COUNT_UPDATE broadcast that several launchers listen for. Launchers that do not listen
 * ignore it, and on those the icon only shows the system's dot for posted notifications.
 */
public class BadgeUtils {

    public static void setBadge(Context context, int count) {
        String launcherClassName = getLauncherClassName(context);
        if (launcherClassName == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }

    /**
     * A count of 0 removes the number from the icon.
     */
    public static void clearBadge(Context context) {
        setBadge(context, 0);
    }

    /**
     * The launcher keys its badges by the activity that its icon starts.
     */
    private static String getLauncherClassName(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null) {
            return null;
        }
        ComponentName component = launchIntent.getComponent();
        return component == null ? null : component.getClassName();
    }
}
