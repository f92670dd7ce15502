package com.xm.netstat;

import static org.junit.Assert.assertEquals;

import com.zensaza.traffic.fragment.TrafficKingControlFrg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The usage windows: "today" from local midnight, "this month" from the 1st at midnight. */
@RunWith(RobolectricTestRunner.class)
public class UsageWindowsTest {

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void todayStartsAtMidnightAndTheMonthOnTheFirst() {
        long now = at(2026, Calendar.MARCH, 15, 13, 45);
        assertEquals(at(2026, Calendar.MARCH, 15, 0, 0), NetStatsManager.dayStart(now));
        assertEquals(at(2026, Calendar.MARCH, 1, 0, 0), NetStatsManager.monthStart(now));
        assertEquals(at(2026, Calendar.MARCH, 1, 0, 0), NetStatsManager.monthStart(at(2026, Calendar.MARCH, 1, 0, 0)));
    }

    /** The traffic-control tab's "today" also starts at midnight, not at the moment it is asked. */
    @Test
    public void controlTabTodayStartsAtMidnight() {
        assertEquals(at(2026, Calendar.MARCH, 15, 0, 0), new TrafficKingControlFrg().normalizeTime(at(2026, Calendar.MARCH, 15, 13, 45)));
    }
}
