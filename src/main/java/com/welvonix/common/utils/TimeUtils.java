package com.welvonix.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Millisecond timestamps to and from text, in the device time zone.
 */
public class TimeUtils {

    public static String stampToString(long stamp, String format) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(stamp));
    }

    /**
     * Returns 0 when the text does not match the format.
     */
    public static long stringToStamp(String time, String format) {
        try {
            // Only the start of the text has to match the format; trailing characters are ignored.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
