/*
 * A background service that keeps the home screen widgets refreshed and records widget clicks.
 * While it runs, a handler message reposts itself and calls NewAppWidget.refreshAllWidgets every 3
 * seconds; onCreate starts this loop and onDestroy stops it. Each start command may carry extras
 * naming a click type, a target activity, and a launch flag. Clicks on 1x1 and 3x1 widgets are
 * reported to StatisticsReporter and logged. Binding is not supported.
 */
package com.xm.ark.support.functions.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.statistics.StatisticsReporter;
import com.obraren.step_obraren.StringDecoder;

public class AppWidgetUpdateService extends Service {

    /**
     * These extra keys and type values are decoded when the class loads; senders must build their
     * intents with these same constants for onStartCommand to match them.
     */
    public static final String EXTRA_TYPE = StringDecoder.decode("");
    public static final String EXTRA_TARGET_ACTIVITY_FULL_NAME = StringDecoder.decode("");
    public static final String EXTRA_START_DEFAULT_LAUNCH_ACTIVITY = StringDecoder.decode("");
    public static final String TYPE_3X1_CLICK = StringDecoder.decode("");
    public static final String TYPE_1X1_CLICK = StringDecoder.decode("");

    // 每3秒刷新一次小部件
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only what == 1 is handled. Each run posts the next message, so one chain started by
            // onCreate keeps a single message pending.
            if (msg.what == 1) {
                NewAppWidget.refreshAllWidgets(AppWidgetUpdateService.this);
                sendEmptyMessageDelayed(1, 3000);
            }
            for (int i = 0; i < 10; i++) {}
        }
    };

    /**
     * Reports a fixed decoded key/value pair to StatisticsReporter and logs an event under
     * NewAppWidget.TAG.
     */
    private void trackOneByOneClick(String targetActivityFullName, boolean startDefaultLaunchActivity) {
        StatisticsReporter.getInstance(this).reportPair(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger.logEvent(NewAppWidget.TAG, StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {}
    }

    private void trackThreeByOneClick(String targetActivityFullName, boolean startDefaultLaunchActivity) {
        StatisticsReporter.getInstance(this).reportPair(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger.logEvent(NewAppWidget.TAG, StringDecoder.decode(""));
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts the refresh loop at once, so the first refresh happens without waiting the 3
        // seconds.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StringDecoder.decode("");
        // Removing the pending what-1 messages breaks the loop; without this the handler would
        // keep refreshing and keep a reference to the destroyed service.
        handler.removeMessages(1);
        if (Math.floorDiv(12, 10)<0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        StringDecoder.decode("");
        // The system may restart the service with a null intent, so a null intent or null extras
        // both skip click tracking.
        final Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            final String type = extras.getString(EXTRA_TYPE);
            final String target = extras.getString(EXTRA_TARGET_ACTIVITY_FULL_NAME);
            final boolean isStartLauncher = extras.getBoolean(EXTRA_START_DEFAULT_LAUNCH_ACTIVITY, false);

            // The constant is on the left of equals, so a missing type (null) matches neither
            // branch and does not throw.
            if (TYPE_1X1_CLICK.equals(type)) {
                trackOneByOneClick(target, isStartLauncher);
            } else if (TYPE_3X1_CLICK.equals(type)) {
                trackThreeByOneClick(target, isStartLauncher);
            }
        }

        // The default Service result is START_STICKY, so the system may recreate a killed service,
        // which restarts the refresh loop through onCreate.
        int iRet = super.onStartCommand(intent, flags, startId);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return iRet;
    }

    @Override
    public IBinder onBind(Intent intent) {
        for (int i = 0; i < 10; i++) {}
        // Returning null means no client can bind; the service is only ever started.
        return null;
    }
}
