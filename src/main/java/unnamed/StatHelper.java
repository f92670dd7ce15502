/*
 * Static helpers for statistics. createStat makes a Stat stamped with a new session id and cache
 * time and marked not uploaded. buildStatsPayload turns a batch of such records into one JSON
 * object that carries each record's age. createHandler starts a named HandlerThread for stat work,
 * and parseStringList reads one string field from each object in a JSON array.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.statistics.cache.repository.Stat;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatHelper {
    @NonNull
    public static Stat createStat(String eventName, JSONObject content) {

        Stat stat = new Stat();
        stat.sessionId = SceneUtil.newSessionId();
        stat.eventName = eventName;
        // Null content is stored as an empty string, which buildStatsPayload later turns into an
        // empty JSON object.
        stat.content = content == null ? "" : content.toString();
        stat.statCacheTime = TimeCompat.currentTimeMillis();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }

    @NonNull
    public static Handler createHandler(@NonNull String statHandlerThread) {
        return createHandlerWithCallback(statHandlerThread, null);
    }

    @NonNull
    public static Handler createHandlerWithCallback(@NonNull String statHandlerThread, @Nullable Handler.Callback callback) {
        HandlerThread handlerThread = new HandlerThread(statHandlerThread);
        // The thread must be started before getLooper, or no looper exists yet; the thread is not
        // quit here.
        handlerThread.start();
        return new Handler(handlerThread.getLooper(), callback);
    }

    @Nullable
    public static JSONObject buildStatsPayload(List<Stat> stats, long statusTimeStamp) {
        JSONObject payload = new JSONObject();
        JSONArray array = new JSONArray();

        try {
            // One timestamp and one report session id are shared by every item of the batch.
            long currentTime = TimeCompat.currentTimeMillis();
            String statsReportSessionId = SceneUtil.newSessionId();
            for (Stat stat : stats) {
                JSONObject item = new JSONObject();
                item.put(StringDecoder.decode(""), stat.eventName);
                item.put(StringDecoder.decode(""), stat.sessionId);

                JSONObject content;
                if (TextUtils.isEmpty(stat.content)) {
                    content = new JSONObject();
                } else {
                    content = new JSONObject(stat.content);
                }
                content.put(StringDecoder.decode(""), statsReportSessionId);
                content.put(StringDecoder.decode(""), statusTimeStamp);
                content.put(StringDecoder.decode(""), stat.sessionId);
                item.put(StringDecoder.decode(""), content);

                // Age is report time minus cache time, e.g. cached at 1000 and reported at 4500
                // gives 3500.
                item.put(StringDecoder.decode(""), currentTime - stat.statCacheTime);
                array.put(item);
            }
            payload.put(StringDecoder.decode(""), array);

        } catch (JSONException e) {
            // A malformed content string stops the loop before the array is put into the payload,
            // so the method returns null; an empty stats list still yields a payload with an empty
            // array.
            logError(StringDecoder.decode("") + e);
        }

        return payload.has(StringDecoder.decode("")) ? payload : null;
    }

    public static void logError(String message) {
        // Intentionally empty.
    }

    @Nullable
    public static List<String> parseStringList(JSONObject data) {
        if (data == null) {
            return null;
        }

        JSONArray array = data.optJSONArray(StringDecoder.decode(""));
        // Returns null, never an empty list, when the array is absent or has no entries.
        if (array == null || array.length() == 0) {
            return null;
        }

        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // One string per entry, in array order; an entry without the field contributes an
            // empty string.
            list.add(array.optJSONObject(i).optString(StringDecoder.decode("")));
        }
        return list;
    }

}
