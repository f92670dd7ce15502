/*
 * Builds JSON event payloads and sends them to the Sensors Data analytics SDK, or, through
 * dispatchEvent, optionally to a StatisticsReporter instead. Each public track method fills a
 * fresh JSONObject with its arguments under fixed keys and passes it to sendToSensors with a fixed
 * event name. sendToSensors drops events whose name is null or empty, and it replaces null data
 * with an empty object. Most methods catch errors while building the payload and only print the
 * stack trace, so tracking failures never reach the caller. The class keeps no state.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sensors工具类
 */
public class SensorsTracker {
    /**
     * The send is inside the try, so if put throws, the event is not sent at all.
     */
    public static void trackStart(String packageName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), packageName);
            sendToSensors(StringDecoder.decode(""), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void trackView(String message) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), message);
            sendToSensors(StringDecoder.decode(""), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Here the send sits outside the try. If a put fails, the event is still sent, carrying
     * whatever properties were added before the failure.
     */
    public static void trackPair(String stepState, String value) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), stepState);
            object.put(StringDecoder.decode(""), value);
            object.put(StringDecoder.decode(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendToSensors(StringDecoder.decode(""), object);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * The first property's value is a constant rather than an argument, so only the status differs
     * between calls.
     */
    public static void trackCinema(String status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), status);
            sendToSensors(StringDecoder.decode(""), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void trackLaunch(String name) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), name);
            sendToSensors(StringDecoder.decode(""), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void trackBrand(String brand) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), brand);
            sendToSensors(StringDecoder.decode(""), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Shared builder for trackWithDefaults and trackWithRange. Action and package are always set,
     * but a and b are added only when addExtras is true. As a result, the -1 placeholders passed
     * by trackWithDefaults never reach the payload.
     */
    private static void trackWithExtras(String action, String pkg, boolean addExtras, int a, int b) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), action);
            jsonObject.put(StringDecoder.decode(""), pkg);
            if (addExtras) {
                jsonObject.put(StringDecoder.decode(""), a);
                jsonObject.put(StringDecoder.decode(""), b);
            }
            sendToSensors(StringDecoder.decode(""), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void trackWithDefaults(String action, String pkg) {
        trackWithExtras(action, pkg, false, -1, -1);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The only method here that goes through dispatchEvent with useStatistics true, so this event
     * reaches StatisticsReporter rather than the Sensors SDK.
     */
    public static void trackViaStatistics(String bucket) {
        try {
            JSONObject ext = new JSONObject();
            ext.put(StringDecoder.decode(""), bucket);
            dispatchEvent(StringDecoder.decode(""), ext, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Start and end are copied into the payload as given; nothing checks that start is at most
     * end.
     */
    public static void trackWithRange(String feature, String pkg, int start, int end) {
        trackWithExtras(feature, pkg, true, start, end);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Sends the task type and task id as two properties of a single event.
     */
    public static void trackDual(String taskType, String taskID) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put(StringDecoder.decode(""), taskType);
            jsonData.put(StringDecoder.decode(""), taskID);
            sendToSensors(StringDecoder.decode(""), jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void trackOnce(String taskID) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), taskID);
            sendToSensors(StringDecoder.decode(""), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Picks the sink for the event. When useStatistics is true, it uses a StatisticsReporter
     * obtained with the application from Utils.getApp; otherwise it calls sendToSensors. A null or
     * empty event name returns before either sink is reached.
     */
    public static void dispatchEvent(String appCustomEvent, JSONObject appendData, boolean useStatistics) {
        if (TextUtils.isEmpty(appCustomEvent)) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }

        // The null check is needed here as well as in sendToSensors, because the
        // StatisticsReporter branch never passes through sendToSensors.
        if (appendData == null) {
            appendData = new JSONObject();
        }

        if (useStatistics) {
            com.xm.ark.statistics.StatisticsReporter.getInstance(Utils.getApp()).reportEvent(appCustomEvent, appendData);
        } else {
            sendToSensors(appCustomEvent, appendData);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Last step on every path to the Sensors SDK. An event with a null or empty name is dropped
     * silently, with nothing logged.
     */
    public static void sendToSensors(String appCustomEvent, JSONObject appendData) {
        if (TextUtils.isEmpty(appCustomEvent)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        if (appendData == null) {
            appendData = new JSONObject();
        }

        SensorsDataAPI.sharedInstance().track(appCustomEvent, appendData);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }
}
