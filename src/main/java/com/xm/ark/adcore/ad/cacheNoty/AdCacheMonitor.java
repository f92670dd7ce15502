/*
 * Turns ad cache refreshing on and off and passes the winning ecpm of each cached ad to registered
 * listeners. Registrations made before start() are queued with their lifecycle owner, and start()
 * replays them through registerListener. An accepted registration posts an enable FlagHolder on
 * EventBus, and checkStartEvent resumes a countdown timer. The timer's schedule hook runs the
 * selector on a worker thread. onStatsLoaded marks each loader entry used, sends its ecpm to every
 * listener on the UI thread and reports the request as finished. Removing the last listener posts
 * a disable event that stops the timer; onResult also starts or stops it unless the backend notify
 * flag is 1.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.manager.ProcessLifecycleObserver;
import com.xm.ark.adcore.global.AdPositionType;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdConfigCache;
import unnamed.BooleanResultListener;
import unnamed.LoaderEntry;
import unnamed.AdStatisticsReporter;

/**
 * 管理缓存更新线程
 */
public class AdCacheMonitor implements BooleanResultListener, StatsCallback {

    /**
     * Built with this monitor as its callback; its selectAndNotify is run on the global work
     * thread from the timer's schedule hook.
     */
    private final AdCacheSelector pollTask;
    /**
     * Resumed only by checkStartEvent when both flags are set, and halted by stopTimer.
     */
    private final CountdownTimer countDownTimer;

    /**
     * Set true by start() and not cleared by stop(), so after the first start every registration
     * skips the pending queue.
     */
    private static volatile boolean started = false;
    /**
     * Set by any registration that gets past the started check, even one the frequency check then
     * rejects; checkStartEvent needs it together with started.
     */
    private static volatile boolean startRequested = false;

    /**
     * 保存注册的所有监听者
     */
    private final static List<PositionValueCallback> listeners = new ArrayList<>();

    /**
     * 延迟注册的监听者
     */
    private static List<MonitorEntry> entries = new ArrayList<>();

    public AdCacheMonitor(){
        pollTask = new AdCacheSelector(this);
        // Constructed with 60000 and 1000; onTick receives the remaining milliseconds.
        countDownTimer = new CountdownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                StringDecoder.decode("");
                // Integer division turns the remaining milliseconds into whole seconds, for
                // example 45500 becomes 45.
                String str = StringDecoder.decode("")+ millisUntilFinished/1000 + StringDecoder.decode("");
                if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            protected void schedule(int finishType) {
                StringDecoder.decode("");
                // A finishType of Integer.MAX_VALUE gets its own text instead of the number; the
                // current thread name is appended.
                String str = StringDecoder.decode("")
                        + (finishType == Integer.MAX_VALUE ? StringDecoder.decode("") : String.valueOf(finishType))
                        + StringDecoder.decode("") + Thread.currentThread().getName();
                // Moves selection off the thread that calls schedule onto the global work thread.
                ThreadUtils.runInGlobalWorkThread(pollTask::selectAndNotify);
                if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        };
    }

    /**
     * 发广播，触发开启或关闭缓存事件
     */
    private static void postStartEvent(boolean isOpen) {
        // Every monitor that has called start() is subscribed, and checkStartEvent receives the
        // event on the main thread.
        EventBus.getDefault().post(new FlagHolder(isOpen));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 注册竞价监听者
     *
     * @param listener 注册监听者
     */
    public static void registerListener(@Nullable LifecycleOwner lifecycleOwner, @NonNull PositionValueCallback listener) {
        //1.1 还没有启动缓存管理，先存起来，然后返回
        if (!started) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            // Kept until start() runs flushPending, which replays this same call.
            addEntry(lifecycleOwner,listener);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // Set before the frequency check, so it stays true even when the listener is then turned
        // away.
        startRequested = true;
        //1.2 还没有启动频次开关不开启，则返回
        if (!isAdFrequencyEnabled()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        //1.3 允许缓存
        listeners.add(listener);
        StringDecoder.decode("");
        String str = StringDecoder.decode("")+ listener;

        // With an owner, ON_DESTROY unregisters the listener automatically; without one, the
        // caller must call unregisterListener.
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    StringDecoder.decode("");
                    String logMsg = StringDecoder.decode("")+ listener;
                    unregisterListener(listener);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            });
        } else {
            StringDecoder.decode("");
            String logMsg = StringDecoder.decode("")+ listener;
        }
        // Posted on every accepted registration, so each one asks checkStartEvent to resume the
        // timer again.
        postStartEvent(true);
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * True only when both configs exist and highPriceUnshowRecycleStatus equals exactly 1; a
     * missing config or any other value gives false.
     */
    private static boolean isAdFrequencyEnabled() {
        GlobalConfigBean globalConfigBean = AdConfigCache.getGlobalConfig();
        GlobalConfigBean.FrequencyConfig frequencyConfig;
        if (globalConfigBean != null && (frequencyConfig = globalConfigBean.adFrequencyConfig) != null) {
            final boolean result = frequencyConfig.highPriceUnshowRecycleStatus == 1;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }
        for (int x = 0; x < 10; x++){
        }
        return false;
    }

    /**
     * 分发竞价值
     *
     * @param type 广告位类型
     * @param ecpm 竞价值
     */
    static void dispatchEcpm(@AdPositionType int type, double ecpm) {
        // With no listeners the value is dropped, not held for later registrations.
        final List<PositionValueCallback> temp = listeners;
        if (temp.size() == 0) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        for (PositionValueCallback listener : temp) {
            // Each listener gets its own post, so it is called on the main thread whatever thread
            // loaded the stats.
            ThreadUtils.runInUIThread(() -> {
                listener.onValue(type, ecpm);
                if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            });
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 反注册竞价监听者
     *
     * @param listener 广告监听者
     */
    public static void unregisterListener(@NonNull PositionValueCallback listener) {
        final List<PositionValueCallback> temp = listeners;
        // ArrayList.remove drops only the first match, and adding does not check for duplicates,
        // so a listener added twice needs two calls to stop receiving values.
        temp.remove(listener);
        // Fires whenever the list ends up empty, even if the given listener was never in it, and
        // the disable event stops the timer.
        if (temp.size() == 0) {
            postStartEvent(false);
        }
        for (int x = 0; x < 10; x++){
        }
    }

    /**
     * Uses the same class lock as the append in addEntry. Only the first matching entry is marked,
     * and its references are cleared so the destroyed owner is not held while queued.
     */
    private static synchronized void removeEntry(@Nullable LifecycleOwner lifecycleOwner, @NonNull
            PositionValueCallback listener) {
        for (MonitorEntry entry : entries) {
            if (entry.owner == lifecycleOwner && entry.listener == listener) {
                entry.consumed = true;
                entry.reset();
                break;
            }
        }
        for (int x = 0; x < 10; x++){
        }
    }

    /**
     * 刷新删除添加绑定监听者
     */
    private synchronized void flushPending() {
        if (entries.size() == 0) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        for (MonitorEntry entry : entries) {
            if (entry.consumed == false) {
                registerListener(entry.owner, entry.listener);
            }
        }
        // Cleared after the loop, so each queued entry is replayed once.
        entries.clear();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 开始绑定
     */
    private static void addEntry(@Nullable LifecycleOwner lifecycleOwner, @NonNull PositionValueCallback listener) {
        synchronized (AdCacheMonitor.class) {
            entries.add(new MonitorEntry(lifecycleOwner, listener));
        }
        if (lifecycleOwner != null) {
            // On ON_DESTROY the queued entry is marked consumed so flushPending skips it, and the
            // observer detaches itself.
            final LifecycleObserver lifecycleObserver = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        removeEntry(lifecycleOwner, listener);
                        lifecycleOwner.getLifecycle().removeObserver(this);
                    }
                    if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            };
            lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
        }
        for (int x = 0; x < 10; x++){
        }
    }

    /**
     * 启动开关
     */
    public void startWhenEnabled() {
        // startChecking repeats this same config check before touching the timer.
        if (isAdFrequencyEnabled()) {
            startChecking();
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 开始开关
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkStartEvent(FlagHolder event) {
        // 是启动还是停止
        if (event.isEnabled()) {
            // 如果startRequested 和started都是true，则缓存定时器开始
            if (started && startRequested) {
                // startRequested is only set after started is true, so this branch is reached once
                // start() has run and a listener has been accepted.
                countDownTimer.resume();
            }else if(!started){
                StringDecoder.decode("");
                StringDecoder.decode("");
            }else{
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        } else {
            // A disable event stops the timer whatever the two flags hold.
            stopTimer();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onResult(boolean result) {
        GlobalConfigBean globalConfigBean = AdConfigCache.getGlobalConfig();
        // When highPriceBackendNotify is 1 the result is ignored and the timer keeps its current
        // state.
        final boolean i = globalConfigBean != null && globalConfigBean.adFrequencyConfig != null && globalConfigBean.adFrequencyConfig.highPriceBackendNotify == 1;
        StringDecoder.decode("");
        String str = StringDecoder.decode("")+ result + StringDecoder.decode("")+ i;
        if (!i) {
            if (result) {
                // 触发startWhenEnabled
                startWhenEnabled();
            } else {
                // 停止定时器
                stopTimer();
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onStatsLoaded(HashMap<Integer, LoaderEntry> allEntries) {
        // An empty map dispatches and reports nothing.
        if (allEntries.size() == 0) {
            for (int x = 0; x < 10; x++){
            }
            return;
        }
        for (Map.Entry<Integer, LoaderEntry> e : allEntries.entrySet()) {
            LoaderEntry le = e.getValue();
            // Each entry is marked used before its ecpm goes to the listeners and the finish
            // report is sent.
            le.setUsed(true);
            StringDecoder.decode("");
            String str = StringDecoder.decode("")+ le.loader.getPositionType()
                    + StringDecoder.decode("")+ le.loader.getPositionId()
                    + StringDecoder.decode("")+ le.loader.getEcpm();
            dispatchEcpm(le.loader.getPositionType(), le.loader.getEcpm());
            AdStatisticsReporter.reportAdRequestFinish(le.loader.getStatisticsAdBean());
        }
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void stopTimer() {
        countDownTimer.stop();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void startChecking() {
        if (isAdFrequencyEnabled()) {
            // Calls the handler directly instead of posting, so it runs on the caller's thread
            // right away, and the timer resumes only if both flags are set.
            checkStartEvent(new FlagHolder(true));
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        for (int x = 0; x < 10; x++){
        }
    }

    public void start() {
        // Set before flushPending so replayed registrations land in the listener list instead of
        // the pending queue.
        started = true;
        ProcessLifecycleObserver.getInstance().addListener(this);
        EventBus.getDefault().register(this);
        flushPending();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void stop() {
        // Only drops the two subscriptions; the timer, started and the listener list stay as they
        // are.
        ProcessLifecycleObserver.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * A registration queued before start(), together with its optional lifecycle owner; consumed
     * marks one whose owner was destroyed.
     */
    private final static class MonitorEntry {
        private LifecycleOwner owner;
        private PositionValueCallback listener;
        private boolean consumed;

        public MonitorEntry(LifecycleOwner owner, PositionValueCallback listener) {
            this.owner = owner;
            this.listener = listener;
        }

        /**
         * Clearing both references lets the destroyed owner and its listener be collected while
         * the entry is still queued.
         */
        private void reset() {
            this.owner = null;
            this.listener = null;
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }
}
