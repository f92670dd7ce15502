package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * 记录网页上报的日志
 */
public class JsLogger {

    private static final String TAG = "JsLogger";

    public static void log(Context context, String message) {
        Log.i(TAG, context.getPackageName() + ": " + message);
    }
}
