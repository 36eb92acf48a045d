package com.solriro.streaming.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Formats a time in milliseconds as a local date and time for the log, for example
     * "2023-11-14 22:13:20".
     */
    public static String getTimeStamp(long timeInMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeInMillis));
    }
}
