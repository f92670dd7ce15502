/*
 * Loads a float-window A/B group bean once per calendar day and hands it to listeners. init must
 * run first: it creates the preference-backed cache. It then requests the bean from the server
 * when today's day number isn't stored, or loads the cached JSON when it is. Success saves the
 * bean and marks today, and failure falls back to the cache. Callbacks added before either path
 * finishes are queued and flushed once, and later ones get the bean at once.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.content.Context;

import com.quavafen.stepaward.business.utils.PreferenceStore;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FloatWindowManager {

    public static final String groupKey = StringDecoder.decode("");

    private List<FloatWindowCallback> pendingCallbacks = new ArrayList<>();
    private boolean pending = true;
    private FloatWindowABBean bean;
    private FloatWindowCache cache;

    private static volatile FloatWindowManager instance;

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        if (null == instance) {
            synchronized (FloatWindowManager.class) {
                if (null == instance) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    private void loadFromCache() {
        StringDecoder.decode("");
        bean = cache.loadBean();
        notifyCallbacks();
    }

    private void requestBean(Context context) {
        StringDecoder.decode("");
        FloatWindowAbRequest.requestFloatWindowAb(new IResponse<FloatWindowABBean>() {

            @Override
            public void onSuccess(FloatWindowABBean data) {
                onBeanLoaded(data);
            }

            // The bean is assigned before notifyCallbacks, so listeners get the fresh server
            // value, and it is persisted with the day mark in between.
            public void onBeanLoaded(FloatWindowABBean data) {
                bean = data;
                saveBean(data);
                notifyCallbacks();
            }

            @Override
            public void onFailure(String applicationResultCode, String applicationResponseMessage) {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + applicationResultCode + StringDecoder.decode("") + applicationResponseMessage;
                //失败后话从缓存中获取数据
                loadFromCache();
            }
        });
    }

    private void saveBean(FloatWindowABBean data) {
        String message = StringDecoder.decode("") + data.toJsonString();
        // The JSON is written before the day mark, so a stored day only ever follows a stored
        // bean.
        cache.saveBean(data);
        cache.saveToday();
    }

    private void notifyCallbacks() {
        // Set false before the loop so callbacks added from here on run directly; the list is
        // cleared afterwards so each queued callback fires only once.
        pending = false;
        if (pendingCallbacks.size() > 0) {
            for (FloatWindowCallback callback : pendingCallbacks) {
                callback.onLoaded(bean);
            }
            pendingCallbacks.clear();

        }
    }

    private boolean needsRefresh() {
        return !cache.isSavedToday();
    }

    /**
     * True only for a non-null bean whose group equals the decoded in-group name, ignoring case.
     */
    public boolean isInGroup(FloatWindowABBean bean) {
        if (bean == null) {
            return false;
        }

        return StringDecoder.decode("").equalsIgnoreCase(bean.getGroup());
    }

    /**
     * Unlike isInGroup, a null bean counts as excluded, so a missing configuration is treated as
     * outside the test.
     */
    public boolean isGroupExcluded(FloatWindowABBean bean) {
        if (bean == null) {
            return true;
        }

        return StringDecoder.decode("").equalsIgnoreCase(bean.getGroup());
    }

    public void init(Context context) {
        cache = new FloatWindowCache(context.getApplicationContext());
        if (needsRefresh()) {
            requestBean(context);
        } else {
            loadFromCache();
        }
    }

    public void addCallback(FloatWindowCallback callback) {
        // pending stays true until the first load finishes, so an early caller is queued and
        // notified later by notifyCallbacks.
        if (pending) {
            StringDecoder.decode("");
            pendingCallbacks.add(callback);
        } else {
            String message = StringDecoder.decode("") + bean;
            callback.onLoaded(bean);
        }
    }

    public interface FloatWindowCallback {
        void onLoaded(FloatWindowABBean bean);
    }

    private static final class FloatWindowCache {

        private static final String BEAN_KEY = StringDecoder.decode("");
        private static final String BEAN_JSON_KEY = StringDecoder.decode("");
        private static final String DAY_KEY = StringDecoder.decode("");

        private PreferenceStore store;

        private FloatWindowCache(Context context) {
            store = PreferenceStore.getInstance(context, StringDecoder.decode(""), Context.MODE_PRIVATE);
        }

        private boolean isSavedToday() {
            // Only the day of year is compared, not the year, so day 40 stored last year also
            // matches day 40 this year; the -1 default never matches, since the day of year is
            // never negative.
            return Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == store.getInt(BEAN_KEY, -1);
        }

        private void saveBean(FloatWindowABBean bean) {
            store.putString(BEAN_JSON_KEY, bean.toJsonString());
            store.apply();
        }

        private void saveToday() {
            int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            store.putInt(BEAN_KEY, day);
            store.apply();
        }

        private FloatWindowABBean loadBean() {
            FloatWindowABBean bean = FloatWindowABBean.parse(store.getString(BEAN_JSON_KEY, ""));
            return bean;
        }
    }
}
