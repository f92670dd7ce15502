/*
 * Turns a date string into the seven local-midnight timestamps of its week, falling back to the
 * current time when the pattern or the text cannot be parsed.
 */
package com.zensaza.traffic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 一周的时间窗口
 */
public class WeekTimeUtils {

    /**
     * 给定日期所在那一周（周日起）每天零点的时间戳，共 7 个
     *
     * @param date    日期文本，解析不了时取今天
     * @param pattern date 的格式
     */
    public static List<Long> getWeekStartTimes(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date parsed = new SimpleDateFormat(pattern).parse(date);
            if (parsed != null) {
                calendar.setTime(parsed);
            }
        } catch (ParseException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Which Sunday is picked follows the calendar's first day of week for the default locale.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        List<Long> startTimes = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            startTimes.add(calendar.getTimeInMillis());
            // Adding a calendar day keeps local midnight, so across a daylight-saving change two
            // neighbours differ by 23 or 25 hours, not 86,400,000 ms.
            calendar.add(Calendar.DATE, 1);
        }
        return startTimes;
    }
}
