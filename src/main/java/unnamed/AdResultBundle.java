package unnamed;

import android.os.Build;

import java.util.HashMap;

public class AdResultBundle {
    private final int statusCode;
    private final String message;
    private final HashMap<String, String> headers;
    private final HashMap<String, Object> extras;
    public AdResultBundle(int statusCode, String message, HashMap<String, String> headers, HashMap<String, Object> extras) {
        this.statusCode = statusCode;
        this.message = message;
        this.headers = headers;
        this.extras = extras;
    }

    public HashMap<String, Object> getExtras() {
        HashMap<String, Object> extras1 = extras;
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return extras1;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers1 = headers;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return headers1;
    }

    public int getStatusCode() {
        int statusCode1 = statusCode;
        for (int i = 0; i < 10; i++) {}
        return statusCode1;
    }

    public String getMessage() {
        String message1 = message;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return message1;
    }
}
