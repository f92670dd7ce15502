package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * 待上报的神策数据，按追踪码存在本地
 */
public class SensorsDataCache {

    private static volatile SensorsDataCache instance;

    private final SharedPreferences prefs;

    private SensorsDataCache(Context context) {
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

    public void save(String key, JSONObject value) {
        prefs.edit().putString(key, value == null ? null : value.toString()).apply();
    }
}
