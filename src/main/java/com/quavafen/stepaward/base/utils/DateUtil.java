/*
 * Counts whole days between two dates by dividing their millisecond gap by the length of one day.
 */
package com.quavafen.stepaward.base.utils;

import java.util.Date;

/**
 * 日期计算
 */
public class DateUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * 两个时间相差的整天数（end 早于 start 时为负）
     */
    public static int daysBetween(Date start, Date end) {
        // Integer division truncates toward zero, so a 36-hour gap gives 1 and a gap of minus 36
        // hours gives -1.
        return (int) ((end.getTime() - start.getTime()) / DAY_MILLIS);
    }
}
