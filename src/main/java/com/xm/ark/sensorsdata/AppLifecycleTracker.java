/*
 * Tracks app sessions from activity callbacks. Each pause stores the current time through
 * ExpiryPrefs, and each start compares the gap since that stored time with the configured expiry.
 * When the gap exceeds the expiry, the start counts as a new session: the install date is recorded
 * if absent, the first-open flag is turned off, and a start event is sent via SensorsDataTracker.
 * That event carries the activity class name and whether a start was already reported by this
 * instance. The created, resumed, stopped, save-state and destroyed callbacks do nothing.
 */
package com.xm.ark.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BooleanPreferenceStore;
import unnamed.DateFormatUtils;
import unnamed.ExpiryPrefs;
import unnamed.SharedPrefsHelper;

/**
 * 监控Activity的生命周期事件，并用于上报统计信息
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks
{

    private static final String logTag = StringDecoder.decode("");
    // 启动事件是否已上报
    private boolean appStartTracked = false;

    private SharedPrefsHelper installDateStore;
    private BooleanPreferenceStore firstOpenStore;

    // app退到后台后的超时配置
    private ExpiryPrefs sessionTimer;

    public AppLifecycleTracker()
    {
        installDateStore = new SharedPrefsHelper();
        firstOpenStore = new BooleanPreferenceStore();
        sessionTimer = new ExpiryPrefs();
    }

    /**
     * Writes the install date only when none is stored, so the first value kept is not replaced by
     * later sessions.
     */
    private void recordInstallDate() {
        String installDate = installDateStore.loadString();
        if (TextUtils.isEmpty(installDate)) {
            installDate = DateFormatUtils.formatDate(System.currentTimeMillis(), StringDecoder.decode(""));
            installDateStore.saveString(installDate);
        }
    }

    private boolean isSessionExpired()
    {
        // 当前时间不早于2000年
        long distance = Math.abs(Math.max(System.currentTimeMillis(), 946656000000L) - sessionTimer.getSavedTime());
        boolean expired = distance > sessionTimer.getExpiryMillis();
        String message = StringDecoder.decode("") + expired;
        return expired;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {

    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        try {
            if (isSessionExpired()) {
                recordInstallDate();
                if (firstOpenStore.isEnabled()) {
                    firstOpenStore.setEnabled(false);
                }
                // 仅在新会话中上报
                JSONObject eventData = new JSONObject();
                // 标记是否已上报过启动事件
                eventData.put(StringDecoder.decode(""), appStartTracked);
                //Activity Class name
                try {
                    // A failure while adding the class name is swallowed, so the event is still
                    // sent without that field.
                    eventData.put(StringDecoder.decode(""), activity.getClass().getName());
                } catch (Exception e) {
                    // ignore exception
                }
                SensorsDataTracker.getInstance().track(StringDecoder.decode(""), eventData);
                // 标记变化
                appStartTracked = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity)
    {

    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        // Saving on every pause makes the gap measured at the next start equal the time since the
        // last activity left the front. A quick switch between activities gives a small gap and
        // does not start a new session.
        sessionTimer.saveTime(System.currentTimeMillis());
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {

    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {

    }
}
