package com.galmevan.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Current time and the display form of server timestamps (milliseconds).
 */
public class DateUtil {

    public static long getCurTimeLong() {
        return System.currentTimeMillis();
    }

    /**
     * Formats a millisecond timestamp as yyyy-MM-dd HH:mm:ss in the device time zone.
     */
    public static String getDateToString(long milliseconds) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe. Example: 0 gives
        // "1970-01-01 08:00:00" in a UTC+8 zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(milliseconds));
    }
}
