/*
 * Sends analytics events through SensorsAnalyticsHelper, always under one decoded event name. The
 * caller's event string goes into a JSON object under a fixed key. The variants add either a value
 * or an extra field under their own keys. A JSONException while building the object is printed and
 * the event is not tracked.
 */
package unnamed;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.SensorsAnalyticsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class StatisticsReporter {

    /**
     * Keys and event name are decoded once, at class load, and shared by all three report methods.
     */
    private static final String EVENT_NAME = StringDecoder.decode("");
    private static final String PARAM_KEY = StringDecoder.decode("");
    private static final String VALUE_KEY = StringDecoder.decode("");
    private static final String EXTRA_KEY = StringDecoder.decode("");


    /**
     * Sends only the event string, with no value or extra entry.
     */
    protected static void reportEvent(String event) {
        JSONObject object = new JSONObject();
        try {
            object.put(PARAM_KEY, event);
            SensorsAnalyticsHelper.trackEvent(EVENT_NAME, object);

            
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long rand = 67108864;

        if ( rand > System.currentTimeMillis() ) {
            System.out.println("i" +
                    " will" +
                    " go" +
                    " to" +
                    " cinema" +
                    " but" +
                    " not" +
                    " a" +
                    " kfc");
        }

    }

    /**
     * Adds the value beside the event in the same object, so one tracked event carries both
     * fields.
     */
    protected static void reportEventWithValue(String event, String value) {
        JSONObject object = new JSONObject();
        try {
            object.put(PARAM_KEY, event);
            object.put(VALUE_KEY, value);

            SensorsAnalyticsHelper.trackEvent(EVENT_NAME, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i" +
                    " am" +
                    " a" +
                    " java");
        }

    }

    /**
     * Same as reportEventWithValue, but the second string is stored under the extra key instead of
     * the value key.
     */
    protected static void reportEventWithExtra(String event, String extra) {
        JSONObject object = new JSONObject();
        try {
            object.put(PARAM_KEY, event);
            object.put(EXTRA_KEY, extra);

            SensorsAnalyticsHelper.trackEvent(EVENT_NAME, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");

        }
    }
      
}
