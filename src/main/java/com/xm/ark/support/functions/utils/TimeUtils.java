/*
 * Static helpers that turn millisecond values into display text. distanceTime picks a relative
 * format by how long ago a timestamp was, and falls back to a formatted date past one day.
 * getRemainTimeText splits a countdown into hours, minutes and seconds, each passed through
 * addZeroSymbol. All patterns come from StringDecoder.
 */
package com.xm.ark.support.functions.utils;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /**
     * Computed in long arithmetic, so ONE_DAY is 86,400,000 with no int overflow.
     */
    public static final long ONE_MIN = 60 * 1000;

    public static final long ONE_HOUR = ONE_MIN * 60;

    public static final long ONE_DAY = ONE_HOUR * 24;

    /***
     * 根据间隔时间 获取相应的显示
     */
    public static String distanceTime(long compareTimes) {
        long curTimes = System.currentTimeMillis();
        // A timestamp in the future gives a negative distance, which falls into the
        // under-one-minute branch.
        long distanceMillions = curTimes - compareTimes;

        if (distanceMillions < ONE_MIN) {
            // 不足1分钟
            String text = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return text;
        }
        if (distanceMillions < ONE_HOUR) {
            // 小于1小时，按分钟数显示
            int time_minute = (int) (distanceMillions / 1000 / 60);
            String text = String.format(StringDecoder.decode(""), time_minute);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return text;
        }
        if (distanceMillions < ONE_DAY) {
            // 小于24小时，按小时数显示
            int time_hour = (int) (distanceMillions / 1000 / 60 / 60);
            String text = String.format(StringDecoder.decode(""), time_hour);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return text;
        }
        // 格式化现有时间
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(""));
        String text = formatter.format(compareTimes);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return text;
    }


    public static String getRemainTimeText(long remainMillis) {
        // Zero or negative remaining time returns fixed text, which keeps negative fields out of
        // the countdown.
        if (remainMillis <= 0) {
            String text = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return text;
        }
        // Trace for 3,725,000 ms: hours 1, remainder 125,000 gives 2 minutes, then 5 seconds.
        // Hours are not capped at 24, so 90,000,000 ms gives 25.
        int hours = (int) (remainMillis / ONE_HOUR);
        int mins = (int) ((remainMillis % ONE_HOUR) / ONE_MIN);
        int sec = (int) ((remainMillis % ONE_MIN) / 1000);
        String text = String.format(Locale.CHINA, StringDecoder.decode(""),
                addZeroSymbol(hours), addZeroSymbol(mins), addZeroSymbol(sec));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return text;
    }


    /**
     * 补零操作
     *
     * @param value integer
     * @return String
     */
    public static String addZeroSymbol(int value) {
        String valueStr;
        // Values below 10, negatives included, go through the format pattern; 10 and above use
        // plain Integer.toString.
        if (value < 10) {
            valueStr = String.format(StringDecoder.decode(""), value);
        } else {
            valueStr = Integer.toString(value);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return valueStr;
    }
}
