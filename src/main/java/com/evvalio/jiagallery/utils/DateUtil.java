/*
 * Thin wrappers over SimpleDateFormat using the default locale and time zone, plus the current day
 * of the month as a string.
 */
package com.evvalio.jiagallery.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static String ConverToString(Date date, String formatString)
    {
        SimpleDateFormat format = new SimpleDateFormat(formatString);
        return format.format(date);
    }
    public static Date ConverToDate(String dateString, String formatString)throws Exception
    {
        SimpleDateFormat format = new SimpleDateFormat(formatString);
        // A parse failure propagates as ParseException through the throws clause instead of being
        // caught.
        Date date = format.parse(dateString);
        return date;
    }

    public static String currentDay(){
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }
}
