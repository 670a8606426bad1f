/*
 * Static date helpers for the app's screens: a relative-age label for one server timestamp,
 * comparisons of "yyyy-MM-dd HH:mm:ss" strings, month boundaries and reformatting between
 * patterns. The constructor fills static state (the timestamp, a Context for string resources and
 * a GMT Calendar taken as "now"), so it must run before DateFormated. DateFormated then reads
 * whatever the last constructor or dateDiff call left there. DateFormated splits the timestamp
 * into numbers, rebuilds both timestamps as strings, parses them and passes the pair to
 * calculateDate for wording. Parse failures give fallback values rather than exceptions.
 */
package com.app.classera.util.dateutil;

import android.content.Context;
import android.util.Log;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.util.DeviceLanguage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateHelper {

    /**
     * Scratch fields for the clock and server parts; each DateFormated call overwrites them, and
     * being static they are one copy shared by every caller.
     */
    private static int nowYear;
    private static int nowMonth;
    private static int nowDay;
    private static int nowHour;
    private static int nowMin;
    private static int nowSec;
    private static int serverYear;
    private static int serverMonth;
    private static int serverDay;
    private static int serverHour;
    private static int serverMin;
    private static int serverSec;

    private static String serverDate;
    private static String nowDate;

    private static Context context;
    private static DBHelper DB;
    private static String lang;
    private static String language;

    /**
     * GMT calendar used as "now" by DateFormated; only the constructor and dateDiff set it, so
     * between those calls it does not advance.
     */
    private static Calendar userDate;


    /**
     * Since every field is static, a new instance replaces the timestamp and Context used by all
     * later DateFormated calls, not just its own.
     */
    public DateHelper(String date, Context context) {
        userDate = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        serverDate = date;
        DateHelper.context = context;
        DateHelper.DB = new DBHelper(context);
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        language = deviceLanguage.getDeviceLanguage();

    }

    /**
     * Returns the relative label for the stored timestamp without any minus sign, or an empty
     * string if either rebuilt timestamp fails to parse; the input is expected as dash-separated
     * date, a space, then colon-separated time.
     */
    public static String DateFormated() {

        try {
            // format date
            String[] firstSplit = serverDate.split("-");
            // The day is the third dash part up to the first space; for "Y-M-D h:m:s" the third
            // part is "D h:m:s".
            String[] lastSplit = firstSplit[2].split(" ");
            serverYear  = Integer.parseInt(firstSplit[0]);
            serverMonth = Integer.parseInt(firstSplit[1]);
            serverDay   = Integer.parseInt(lastSplit[0]);
        } catch (Exception e) {
            // Any missing part or non-numeric text sets all three date parts to 0 rather than
            // failing.
            serverYear = 0 ;
            serverMonth = 0 ;
            serverDay = 0 ;
        }

        try {
            // format time
            String[] firstSplit = serverDate.split(" ");
            String[] lastSplit = firstSplit[1].split(":");
           // The server hour is shifted back three hours before it is compared with the GMT clock
           // fields.
           serverHour = Integer.parseInt(lastSplit[0]) - 3 ;
            serverMin = Integer.parseInt(lastSplit[1]);
            serverSec  = Integer.parseInt(lastSplit[2]);
        } catch (Exception e) {
            // Any time parse failure zeroes all three time parts, so a date-only input counts as
            // midnight, without the three-hour shift.
            serverHour = 0;
            serverMin = 0;
            serverSec = 0;
        }

        // The clock fields become an unpadded string and are split back into numbers, so both
        // sides go through the same rebuild; Calendar.MONTH counts from 0, hence the +1.
        nowDate = userDate.get(Calendar.YEAR) + "-" + (userDate.get(Calendar.MONTH)+ 1) + "-" + userDate.get(Calendar.DAY_OF_MONTH) + " " + userDate.get(Calendar.HOUR_OF_DAY) + ":" + userDate.get(Calendar.MINUTE) + ":" + userDate.get(Calendar.SECOND);
        String[] nowFirstSplit = nowDate.split("-");
        String[] nowLastSplit = nowFirstSplit[2].split(" ");
        nowYear  = Integer.parseInt(nowFirstSplit[0]);
        nowMonth = Integer.parseInt(nowFirstSplit[1]);
        nowDay   = Integer.parseInt(nowLastSplit[0]);
        String[] nowLastHour = nowDate.split(" ");
        String[] nowLastSplit2 = nowLastHour[1].split(":");
        nowHour = Integer.parseInt(nowLastSplit2[0]);
        nowMin  = Integer.parseInt(nowLastSplit2[1]);
        nowSec  = Integer.parseInt(nowLastSplit2[2]);

        // These locals shadow the static strings; SimpleDateFormat accepts the unpadded numbers,
        // such as "5" for MM.
        String serverDate = serverYear + "-" + serverMonth + "-" + serverDay + " " + serverHour + ":" + serverMin+ ":" + serverSec;
        String nowDate = nowYear + "-" + nowMonth + "-" + nowDay + " " + nowHour + ":" + nowMin + ":" + nowSec;


        String outdate = "";
        // Both strings are parsed with the same formatter and default time zone, so the difference
        // depends only on their wall-clock fields.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = sdf.parse(serverDate);
            Date d2 = sdf.parse(nowDate);

            // calculateDate shows a negative difference as a negative count; removing "-" leaves
            // the count and the prefix word chosen by sign.
            outdate = calculateDate(d1, d2).replace("-", "");
        } catch (Exception e) {
        }

        return outdate;
    }


    /**
     * Picks the largest nonzero unit of endData minus startData and returns its count with a
     * resource suffix, after a prefix chosen by sign. Example: 90,000,000 ms gives 0 years and 0
     * months, then 90,000,000 / 86,400,000 = 1 day, so the result is the ffrom text, a space, "1"
     * and the oneday text; the leftover hour is dropped.
     */
    private static String calculateDate(Date startData, Date endData) {

        //milliseconds
        long different = endData.getTime() - startData.getTime();
        System.out.println("startDate : " + startData);
        System.out.println("endDate : " + endData);
        System.out.println("different : " + different);
        long totalDifferent = different;

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        // A month is taken as 30.4368499 days, 2,629,743,831 ms after the cast, and a year as
        // twelve such months; real month lengths are not used.
        long monthsInMilli = (long) (daysInMilli * 30.4368499);
        long yearsInMilli = monthsInMilli * 12;

        // Each step divides by one unit and keeps the remainder for the next; Java division
        // truncates toward zero, so a negative difference gives negative or zero counts.
        long elapsedYears = different / yearsInMilli;
        different = different % yearsInMilli;

        long elapsedMonths = different / monthsInMilli;
        different = different % monthsInMilli;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;


        String result = context.getResources().getString(R.string.ffrom) + " ";
        // A start time after the end (negative difference) switches the prefix to the iin text.
        if (totalDifferent < 0){
            result = context.getResources().getString(R.string.iin) + " ";
        }

        if (elapsedYears != 0) {
            result += elapsedYears + context.getResources().getString(R.string.yy);

            return result;

        } else if (elapsedMonths != 0)  {
            result += elapsedMonths + context.getResources().getString(R.string.mm);

            return result;

        } else if (elapsedDays != 0)  {
            // Counts of one and two days have their own strings; any other count uses ddd.
            if (elapsedDays == 1){
                result += elapsedDays + context.getResources().getString(R.string.oneday);

            }else if (elapsedDays == 2){
                result += elapsedDays + context.getResources().getString(R.string.twodays);
            } else {
                result += elapsedDays + context.getResources().getString(R.string.ddd);
            }

            return result;

        } else if (elapsedHours != 0)  {
            result += elapsedHours + context.getResources().getString(R.string.hhr);

            return result;

        } else if (elapsedMinutes != 0) {
            result += elapsedMinutes + context.getResources().getString(R.string.mmin);

            return result;

        } else  {
            // Below one minute the prefix is dropped: the result is only the seconds and the sece
            // text.
            result = elapsedSeconds + context.getResources().getString(R.string.sece);
            return result;

        }



    }


    /**
     * Returns true when the current GMT wall-clock time is before givenDate, so givenDate is still
     * ahead; false if it has passed, equals now or fails to parse. It also resets the shared
     * userDate, so a later DateFormated measures from this moment.
     */
    public static boolean dateDiff(String givenDate){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date d1 = sdf.parse(givenDate);
            userDate = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
            nowDate = userDate.get(Calendar.YEAR) + "-" + (userDate.get(Calendar.MONTH)+ 1) + "-" + userDate.get(Calendar.DAY_OF_MONTH) + " " + userDate.get(Calendar.HOUR_OF_DAY) + ":" + userDate.get(Calendar.MINUTE) + ":" + userDate.get(Calendar.SECOND);
            Date d2 = sdf.parse(nowDate);
            if (d2.before(d1)){
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true only when endDate is strictly before startDate; equal times or a parse failure
     * give false.
     */
    public static boolean dateDiffBetweenTwoStrings(String startDate, String endDate){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date d1 = sdf.parse(startDate);
            Date d2 = sdf.parse(endDate);
            Log.d("xxx ", d1.toString());
            Log.d("xx2 ", d2.toString());
            Log.d("xxxxw2 ", d2.before(d1)+"");

            if (d2.before(d1)){
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Last day of the current month in the default time zone: add a month, go to its first day,
     * step back one day. Adding a month to the 31st clamps to the next month's last day, and
     * setting day 1 removes that effect.
     */
    public static String getLastDayForMonth() {


        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DATE, -1);

        Date lastDayOfMonth = calendar.getTime();

        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(lastDayOfMonth);
    }

    public static String getFirstDayForMonth() {

        Calendar now = Calendar.getInstance();
        now.set(Calendar.DAY_OF_MONTH, 1);
        Date firstDayOfMonth = now.getTime();

        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(firstDayOfMonth);
    }

    /**
     * Reformats a "yyyy-MM-dd" date as day and short month name in the default locale, such as
     * "5-" plus the month for the fifth; returns "E" if it does not parse.
     */
    public static String getCleanDate(String date){
        String returnValue = "E";

        DateFormat writeFormat = new SimpleDateFormat( "d-MMM");
        DateFormat readFormat = new SimpleDateFormat( "yyyy-MM-dd");

        Date dd = null;
        try {
            dd = readFormat.parse(date);
            returnValue = writeFormat.format( dd );
        } catch ( ParseException e ) {
        }

        return returnValue;
    }



    /**
     * Last day of the 1-based month specficMonth in the current year; 2 goes to February 1, then
     * March 1, then back one day to February 28 or 29.
     */
    public static String getLastDayOfSpecficMonth(int specficMonth) {

        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        // Day 1 is set before the month so that a current day such as the 31st cannot overflow
        // into the following month when a shorter month is set.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar months count from 0, hence the minus one; the calendar is lenient, so 13 lands
        // in January of the next year.
        calendar.set(Calendar.MONTH, specficMonth - 1);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DATE, -1);

        Date lastDayOfMonth = calendar.getTime();

        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(lastDayOfMonth);
    }
    public static String getFirstDayOfSpecficMonth(int specficMonth) {

        Calendar now = Calendar.getInstance();
        // Same ordering as above: day 1 first, so setting a shorter month cannot overflow.
        now.set(Calendar.DAY_OF_MONTH, 1);
        now.set(Calendar.MONTH,specficMonth - 1);

        Date firstDayOfMonth = now.getTime();

        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(firstDayOfMonth);
    }

    /**
     * Converts inputDate from inputFormat to outputFormat in the default locale; a parse failure
     * yields an empty string.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate){


        Date date = null;
        String str = "";

        SimpleDateFormat inSdf = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat outSdf = new SimpleDateFormat(outputFormat, Locale.getDefault());

        try {
            date = inSdf.parse(inputDate);
            str = outSdf.format(date);


        } catch (Exception e) {
            Log.d("err", "ERROR");
        }

        return str;
    }

    /**
     * Formats today shifted by days, negative going back, with dateFormat; the calendar rolls
     * across month and year ends.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }
    /**
     * Today's date in the default time zone as yyyy-MM-dd, also written to the debug log.
     */
    public static String getTheCurrentDate(){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date();
        String theCurrentDate = sdf.format(currentTime);

        Log.d("current date", theCurrentDate);

        return theCurrentDate;
    }

    /**
     * Same parsing as getCleanDate but rewrites the date with slashes; "E" on a parse failure.
     */
    public static String getCleanDateT(String date){
        String returnValue = "E";

        DateFormat writeFormat = new SimpleDateFormat( "yyyy/MM/dd");
        DateFormat readFormat = new SimpleDateFormat( "yyyy-MM-dd");

        Date dd = null;
        try {
            dd = readFormat.parse(date);
            returnValue = writeFormat.format( dd );
        } catch ( ParseException e ) {
        }

        return returnValue;
    }
}
