/*
 * Reads a "yyyy-MM-dd HH:mm:ss" time as Asia/Riyadh local time and returns the same instant in the
 * given zone, in the same pattern.
 */
package com.app.classera.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeZoneUtil {

    /**
     * Any parse failure gives an empty string. For example, 12:00:00 in Riyadh (UTC+3) converted
     * to "UTC" gives 09:00:00.
     */
    public static String convertTimeZone(String dateStr, String timeZone) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Riyadh"));

            Date date = sdf.parse(dateStr);

            Log.e("TIME_ZONE", timeZone);
            TimeZone tz = TimeZone.getTimeZone(timeZone);
            SimpleDateFormat destFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            destFormat.setTimeZone(tz);

            return destFormat.format(date);
        } catch (Exception e) {
            return "";
        }
    }
}
