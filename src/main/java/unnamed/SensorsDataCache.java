/*
 * Keeps pending analytics events as one JSON array string in private SharedPreferences, each
 * element a {key: value} object in arrival order. save appends by reading and rewriting the whole
 * array. takeBatch hands over the array and clears it only once it holds at least BATCH_SIZE
 * elements. Both are synchronized, so a save cannot fall between takeBatch's read and its removal.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待上报的神策数据：按到达的顺序存在本地，每条为 {追踪码: 数据}；攒够 {@link #BATCH_SIZE} 条一起交出上报
 */
public class SensorsDataCache {

    static final int BATCH_SIZE = 10;

    private static final String KEY_EVENTS = "events";

    private static volatile SensorsDataCache instance;

    private final SharedPreferences prefs;

    private SensorsDataCache(Context context) {
        // The application context is used, so the singleton holds no Activity.
        prefs = context.getApplicationContext().getSharedPreferences("sensors_data_cache", Context.MODE_PRIVATE);
    }

    public static SensorsDataCache getInstance(Context context) {
        if (instance == null) {
            synchronized (SensorsDataCache.class) {
                if (instance == null) {
                    instance = new SensorsDataCache(context);
                }
            }
        }
        return instance;
    }

    public synchronized void save(String key, JSONObject value) {
        try {
            JSONArray events = read().put(new JSONObject().put(key, value));
            prefs.edit().putString(KEY_EVENTS, events.toString()).apply();
        } catch (JSONException ignored) {
        }
    }

    /**
     * 攒够一批时交出所有待上报的数据（JSON 数组）并从本地移除，否则为 null
     */
    public synchronized String takeBatch() {
        JSONArray events = read();
        // Example: with 9 stored events this returns null and keeps them; after the tenth save the
        // next call returns all ten and empties the store.
        if (events.length() < BATCH_SIZE) {
            return null;
        }
        prefs.edit().remove(KEY_EVENTS).apply();
        return events.toString();
    }

    private JSONArray read() {
        try {
            return new JSONArray(prefs.getString(KEY_EVENTS, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
