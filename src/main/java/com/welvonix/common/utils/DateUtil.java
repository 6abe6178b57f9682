package com.welvonix.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Whole seconds from start to end, end given as "yyyy-MM-dd HH:mm:ss"; negative when end is
     * earlier, 0 when end cannot be read.
     */
    public static long secondsBetween(Date start, String end) {
        try {
            // A new formatter on each call, since SimpleDateFormat is not thread-safe; the text is
            // read in the device time zone.
            Date endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(end);
            // Integer division truncates toward zero: 1999 ms gives 1, and -1999 ms gives -1.
            return (endDate.getTime() - start.getTime()) / 1000;
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
