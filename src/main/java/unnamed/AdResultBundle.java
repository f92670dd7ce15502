/*
 * Carries the result of one ad-related call: a status code, a message, a header map and an extras
 * map, all set once by the constructor and then only read through getters. The fields are final,
 * but the maps stay mutable, and each getter hands back the stored map itself, so a caller that
 * edits the map changes what every other holder of this bundle sees.
 */
package unnamed;

import android.os.Build;

import java.util.HashMap;

public class AdResultBundle {
    private final int statusCode;
    private final String message;
    private final HashMap<String, String> headers;
    private final HashMap<String, Object> extras;
    /**
     * The maps are stored as passed, not copied, so later changes by the caller show through the
     * getters; null arguments are kept as null.
     */
    public AdResultBundle(int statusCode, String message, HashMap<String, String> headers, HashMap<String, Object> extras) {
        this.statusCode = statusCode;
        this.message = message;
        this.headers = headers;
        this.extras = extras;
    }

    public HashMap<String, Object> getExtras() {
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return extras;
    }

    public HashMap<String, String> getHeaders() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return headers;
    }

    public int getStatusCode() {
        for (int i = 0; i < 10; i++) {}
        return statusCode;
    }

    public String getMessage() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return message;
    }
}
