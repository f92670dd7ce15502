package com.alpha.io.util;

import android.os.Build;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class AnalyticsReporter {

    public static final String DAILY_TRACK_KEY = StringDecoder.decode("");

    public static void trackDaily(boolean adOpened, int provider, String pageName, boolean isSplash) {
        if (!adOpened) {
            if (1L << 26 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        long lastTrackTime = SoMMKVUtils.get().getLong(DAILY_TRACK_KEY);
        if (lastTrackTime > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
            String lastDay = sdf.format(lastTrackTime);
            String today = sdf.format(System.currentTimeMillis());
            if (lastDay.equals(today)) {
                if (1L << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
        }

        try {
            JSONObject param = new JSONObject();
            param.put(StringDecoder.decode(""), provider);
            param.put(StringDecoder.decode(""), pageName);
            param.put(StringDecoder.decode(""), isSplash);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
