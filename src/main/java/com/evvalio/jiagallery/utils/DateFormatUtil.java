/*
 * Converts between date strings, epoch milliseconds and display strings using SimpleDateFormat
 * with the default locale and time zone. Every method builds new formatter instances on each call.
 * The parsing methods catch ParseException, print it and return a fallback: 0 for getLongDateTime
 * and an empty string for the string converters. computeTime formats a duration in seconds as
 * mm:ss, or as HH:mm:ss once it reaches an hour.
 */
package com.evvalio.jiagallery.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    public static final String BEIJING_TIME_PATTERN = "yyyy年MM月dd日HH:mm";
    public static final String NORMAL_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String BEIJING_TIME_PATTERN_SHORT = "yyyy年MM月dd日";
    public static final String SHORT_TIME_PATTERN = "yyyy/MM";
    public static final String SIMPLE_TIME_PATTERN = "yyyy.MM.dd";
    public static final String TIME_PATTERN_SHORT = "yyyy-MM-dd";
    /**
     * Lowercase hh is the 12-hour clock field, 01 to 12, unlike the HH used in the other patterns.
     */
    public static final String TIME_FORMAT = "hh:mm:ss";
    public static final String MONTH_DAY_PATTERN = "MM月dd日";

    /**
     * Seconds per minute and per hour, used by computeTime.
     */
    public static final int MIN = 60;
    public static final int HOUR = 3600;

    public static long getLongDateTime(String dateTime){
        SimpleDateFormat format=new SimpleDateFormat(NORMAL_TIME_PATTERN, Locale.getDefault());

        // Stays 0 when parsing fails, so text that cannot be parsed maps to the epoch instant.
        long milSecond=0;

        try {
            // parse reads from the start of the text and ignores anything left after a match.
            milSecond=format.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milSecond;
    }

    public static String formatDateTime(long millisecond,String dateFormate) {
        // The pattern comes from the caller; an invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException.
        Date date = new Date(millisecond);
        SimpleDateFormat format=new SimpleDateFormat(dateFormate, Locale.getDefault());
        return format.format(date);
    }

    public static String getTimeStamp(String timeStamp){

        String result = "";
        // Parses text with a literal T between the date and the time, then reformats it as year,
        // month and day plus hour and minute.
        SimpleDateFormat sdf1 = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
        try {
            Date d = sdf1.parse(timeStamp);
            SimpleDateFormat sdf2 = new SimpleDateFormat(BEIJING_TIME_PATTERN, Locale.getDefault());
            result = sdf2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
    public static String computeTime(long duration){
        // The duration is in seconds. For example, 3725 gives hour 1, min 2 and sec 5, shown as
        // 01:02:05, while 125 gives 02:05.
        int hour = (int)(duration / HOUR);
        int min = (int) ((duration % HOUR) / MIN);
        int sec = (int)((duration % HOUR) % MIN);

        // Single digits are padded by hand; values of 10 and up print as is, so 100 hours shows as
        // 100.
        String hou = hour > 9 ? String.valueOf(hour) : String.format("0%d", hour);
        String minu = min > 9 ? String.valueOf(min) : String.format("0%d", min);
        String second = sec > 9 ? String.valueOf(sec) : String.format("0%d", sec);

        // Hours appear only when non-zero, so the output gains a field at exactly 3600 seconds.
        if(hour > 0){
            return String.format("%s:%s:%s", hou, minu, second);
        }
        return String.format("%s:%s", minu, second);
    }

    public static String getBeijingTimeStamp(String timeStamp){

        String result = "";
        SimpleDateFormat sdf1 = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
        try {
            Date d = sdf1.parse(timeStamp);
            // Takes the same T-separated input as getTimeStamp but keeps only the date.
            SimpleDateFormat sdf2 = new SimpleDateFormat(BEIJING_TIME_PATTERN_SHORT, Locale.getDefault());
            result = sdf2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getShortTimeStamp(String timeStamp){

        String result = "";
        SimpleDateFormat sdf1 = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
        try {
            Date d = sdf1.parse(timeStamp);
            // Keeps only the year and month, separated by a slash.
            SimpleDateFormat sdf2 = new SimpleDateFormat(SHORT_TIME_PATTERN, Locale.getDefault());
            result = sdf2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getSimpleTimeStamp(String timeStamp){

        String result = "";
        SimpleDateFormat sdf1 = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
        try {
            Date d = sdf1.parse(timeStamp);
            SimpleDateFormat sdf2 = new SimpleDateFormat(SIMPLE_TIME_PATTERN, Locale.getDefault());
            result = sdf2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getSimpleTimeExStamp(String timeStamp){

        String result = "";
        // Unlike the methods above, this input is date-only, yyyy-MM-dd, with no time part.
        SimpleDateFormat sdf1 = new SimpleDateFormat(TIME_PATTERN_SHORT, Locale.getDefault());
        try {
            Date d = sdf1.parse(timeStamp);
            SimpleDateFormat sdf2 = new SimpleDateFormat(SIMPLE_TIME_PATTERN, Locale.getDefault());
            result = sdf2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getMonthDayStamp(String timeStamp){

        String result = "";
        SimpleDateFormat sdf1 = new SimpleDateFormat(TIME_PATTERN_SHORT, Locale.getDefault());
        try {
            Date d = sdf1.parse(timeStamp);
            // Drops the year, keeping the month and day.
            SimpleDateFormat sdf2 = new SimpleDateFormat(MONTH_DAY_PATTERN, Locale.getDefault());
            result = sdf2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
