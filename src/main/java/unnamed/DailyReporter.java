/*
 * Keeps one instance bound to the application context and sends an analytics event carrying the
 * app id. report builds the property object and passes it to SensorsAnalyticsHelper.trackEvent. If
 * put throws, the stack trace is printed and the event is still tracked without that property.
 * Nothing here limits how often report runs.
 */
package unnamed;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.SensorsAnalyticsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The once-a-day statistics report that the Sensors start/end events trigger.
 */
public class DailyReporter {

    private static DailyReporter instance;
    private final Context context;

    private DailyReporter(Context context) {
        // Holding the application context keeps an activity out of the static instance.
        this.context = context.getApplicationContext();
    }

    public static synchronized DailyReporter getInstance(Context context) {
        if (instance == null) {
            instance = new DailyReporter(context);
        }
        return instance;
    }

    public void report() {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), AppIdentity.getAppId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(""), properties);
    }
}
