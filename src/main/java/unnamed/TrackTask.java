/*
 * Runnable that sends one analytics event through the shared SensorsDataTracker, carrying the
 * event time and count given at construction.
 */
package unnamed;

import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackTask implements Runnable {
    private final long eventTime;
    private final int eventCount;

    public TrackTask(long eventTime, int eventCount) {
        this.eventTime = eventTime;
        this.eventCount = eventCount;
    }

    private void reportEvent() {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), eventTime);
            properties.put(StringDecoder.decode(""), eventCount);
            StringDecoder.decode("");

            String log = StringDecoder.decode("") + eventTime + StringDecoder.decode("") + eventCount;
            SensorsDataTracker.getInstance()
                    .track(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // A negative time skips reporting entirely, while a time of zero or above is sent, for
        // example 0 with a count of 3.
        if (eventTime >= 0) {
            reportEvent();
        }
    }
}
