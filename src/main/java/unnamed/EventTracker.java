/*
 * Builds JSON property objects for user actions and sends them as analytics events, either through
 * SensorsAnalyticsHelper or directly through the SensorsDataAPI shared instance. Static fields
 * hold the last click time, which gives the seconds between clicks, and a start time that
 * startTimer sets and trackElapsed reads. startTimer must run first, or the elapsed value counts
 * from the epoch. Counters live in MmkvUtils, so they survive restarts, and each is incremented
 * before it is reported. Every method catches JSONException and prints it instead of throwing.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.SensorsAnalyticsHelper;
import com.obraren.tool.utils.MmkvUtils;

/**
 * 事件追踪具体实现类
 **/
public class EventTracker {

    /** 记录上次按钮点开时间（只用于计数针） */
    private static long lastEventTime;

    /** 任务开始时间（只用于任务计时） */
    private static long startTime;

    private static boolean enabled = MmkvUtils.getBoolean(StringDecoder.decode(""), true);

    private static Map<String, Long> timers = new HashMap<>();

    static {
        // Static initialisers run in source order, so enabled has already read the stored value,
        // with a default of true, before this block writes false for the next process start.
        MmkvUtils.putBoolean(StringDecoder.decode(""), false);
    }

    public static void trackEvent(String btnName, boolean vip) {
        JSONObject jsonObject = new JSONObject();
        try {
            long c = 0;
            // The first call has no earlier click, so it reports 0. Integer division truncates, so
            // a gap of 2500 ms is reported as 2.
            if (lastEventTime > 0) {
                c = (System.currentTimeMillis() - lastEventTime) / 1000;
            }
            // The update comes after the gap is computed. trackEventWithDuration updates the same
            // field, so a gap can span clicks made through either method.
            lastEventTime = System.currentTimeMillis();

            jsonObject.put(StringDecoder.decode(""), btnName);
            jsonObject.put(StringDecoder.decode(""), vip);
            jsonObject.put(StringDecoder.decode(""), c);
            SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(""), jsonObject);
            StringDecoder.decode("");
            jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void startTimer() {
        startTime = System.currentTimeMillis();
    }


    /**
     * The elapsed value is measured from the last startTimer call; it is not reset here, so
     * repeated calls all count from the same start.
     */
    public static void trackElapsed(String eventName, String taskName) {
        StringDecoder.decode("");
        String s = eventName + StringDecoder.decode("") + taskName + StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode("");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), eventName);
            jsonObject.put(StringDecoder.decode(""), taskName);
            jsonObject.put(StringDecoder.decode(""), System.currentTimeMillis() - startTime);
            SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 参数：
     * 1. 点击按钮名称
     * 2. 用户在点击按钮的时间间隔
     */
    public static void trackEventWithDuration(String btnName) {
        JSONObject jsonObject = new JSONObject();
        try {
            long c = 0;
            // Same interval rule as trackEvent: 0 on the first click, then whole seconds since the
            // previous click from either method.
            if (lastEventTime > 0) {
                c =(System.currentTimeMillis() - lastEventTime) / 1000;
            }
            lastEventTime = System.currentTimeMillis();

            jsonObject.put(StringDecoder.decode(""), btnName);
            jsonObject.put(StringDecoder.decode(""), c);
            SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(""), jsonObject);
            StringDecoder.decode("");
            jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 通用计数针
     */
    public static void trackCount(String pointName) {
        // Reads, increments and writes the stored count, then reads it back for the payload, so
        // the reported value is the count after the increment: a stored 4 is sent as 5.
        int c = MmkvUtils.getInt(StringDecoder.decode(""), 0);
        MmkvUtils.putInt(StringDecoder.decode(""), c + 1);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), pointName);
            jsonObject.put(StringDecoder.decode(""), MmkvUtils.getInt(StringDecoder.decode(""), 0));

            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), jsonObject);

            StringDecoder.decode("");
            String trackLog = StringDecoder.decode("") + pointName + StringDecoder.decode("")
                    + MmkvUtils.getInt(StringDecoder.decode(""), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报操作名称、是否新的一天及停留时长
     */
    public static void trackRecord(String actionName, String stayTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), actionName);
            // DayTracker.isNewDay is evaluated when the event is sent, and stayTime is passed
            // through as a string without parsing.
            jsonObject.put(StringDecoder.decode(""), DayTracker.isNewDay());
            jsonObject.put(StringDecoder.decode(""), stayTime);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 累加计数并上报
     */
    public static void trackCounter() {
        // Same read, increment and write pattern as trackCount, so the payload carries the count
        // after the increment.
        int c = MmkvUtils.getInt(StringDecoder.decode(""), 0);
        MmkvUtils.putInt(StringDecoder.decode(""), c + 1);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), MmkvUtils.getInt(StringDecoder.decode(""), 0));
            // The VIP state is read at send time, not cached.
            jsonObject.put(StringDecoder.decode(""), UserStateChecker.isVip());
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), jsonObject);
            StringDecoder.decode("");
            String trackLog = StringDecoder.decode("") + MmkvUtils.getInt(StringDecoder.decode(""), 0) + StringDecoder.decode("")
                    + UserStateChecker.isVip();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
