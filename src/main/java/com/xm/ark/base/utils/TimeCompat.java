package com.xm.ark.base.utils;

import java.util.Calendar;

/**
 * The time as the server tells it: the device's clock corrected by the offset from the server's last time stamp.
 */
public class TimeCompat {

    private static volatile long offsetMillis;

    public static void updateCurrentTime(long serverTimeMillis) {
        if (serverTimeMillis > 0) {
            offsetMillis = serverTimeMillis - System.currentTimeMillis();
        }
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offsetMillis;
    }

    public static boolean isSameDay(long timeA, long timeB) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(timeA);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(timeB);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
