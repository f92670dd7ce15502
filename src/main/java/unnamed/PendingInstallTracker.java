/*
 * Waits for apps promoted by clicked ads to be installed and reports each install once.
 * trackAdClick, when the scene flag allows it, stores one AdClickInfo per package name, holding
 * the click time and the ad bean as JSON. It then starts polling on a private HandlerThread. Each
 * poll drops expired entries, reports installed ones with the install flag set and removes them,
 * saves the map to MMKV off the poll thread, and polls again after 60 seconds while entries
 * remain. Entries restored from MMKV at construction are polled only after resumePolling.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PendingInstallTracker {
    private static final String TAG;
    private static final String PLACEHOLDER_KEY;

    private static final String STORE_KEY;
    /**
     * Keyed by package name, so a new click for the same package replaces the earlier entry. The
     * concurrent map is read by the poll thread while callers add entries and the save task
     * serializes it.
     */
    private final Map<String, AdClickInfo> pendingRecords;
    private final MMKV store;
    /**
     * Created by the first schedulePoll and reused after that.
     */
    private DelayedPollThread pollThread;
    /**
     * Runs on the poll thread.
     */
    private void checkPendingInstalls() {
        if (pendingRecords.isEmpty()) {
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        StringDecoder.decode("");
        if (SdkBootstrap.isDebugOrDebugMode()) {
            String records = StringDecoder.decode("") + pendingRecords;
        }

        Iterator<String> iterator = pendingRecords.keySet().iterator();
        // Finished packages are collected here and removed after the scan, so the iteration never
        // deletes from the map it is walking.
        List<String> toRemove = new ArrayList<>();

        while (iterator.hasNext()) {
            String pkgName = iterator.next();
            AdClickInfo info = pendingRecords.get(pkgName);
            // Expiry is checked before installation, so an expired entry is dropped unreported
            // even if the app is now installed.
            if (info.isExpired()) {
                String message = pkgName + StringDecoder.decode("");
                toRemove.add(pkgName);
            } else if (AppUtils.isAppInstalled(pkgName)) {
                String message = pkgName + StringDecoder.decode("");
                String adTitle = pendingRecords.get(pkgName).getAdTitle();
                // An entry without stored ad JSON is still removed once installed, but nothing is
                // reported for it.
                if (adTitle != null) {
                    StatisticsAdBean statsBean = GsonUtils.fromJson(adTitle, StatisticsAdBean.class);
                    statsBean.setInstall(true);
                    AdStatisticsReporter.reportAdRequestTake(statsBean);
                }
                toRemove.add(pkgName);
            } else {
                String message = pkgName + StringDecoder.decode("");
            }
        }

        for (int i = 0; i < 10; i++) {
        }

        for (String pkgName : toRemove) {
            pendingRecords.remove(pkgName);
        }

        // The map is saved after every pass, even when nothing was removed.
        persistAsync();

        // Polls again in 60 s while entries remain. Once the map is empty, polling stops until a
        // new click or a resume.
        if (!pendingRecords.isEmpty()) {
            StringDecoder.decode("");
            pollThread.schedule(60000L);
        } else {
            StringDecoder.decode("");
        }
    }

    /**
     * The holder class is loaded on the first getInstance call, and the JVM builds the single
     * instance exactly once.
     */
    private static class SingletonHolder {
        private static final PendingInstallTracker INSTANCE = new PendingInstallTracker();
    }

    public static PendingInstallTracker getInstance() {
        PendingInstallTracker tracker = SingletonHolder.INSTANCE;
        for (int i = 0; i < 10; i++) {
        }
        return tracker;
    }

    /**
     * Starts the thread on first use. A poll with zero delay replaces any queued 60-second poll,
     * so a new click is checked at once.
     */
    private void schedulePoll() {
        if (pollThread == null) {
            Runnable pollTask = this::checkPendingInstalls;
            pollThread = new DelayedPollThread(pollTask);
            pollThread.startThread();
        }

        if (!pendingRecords.isEmpty()) {
            StringDecoder.decode("");
            pollThread.schedule(0L);
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Serialization and the MMKV write run on a shared executor rather than on the caller's
     * thread.
     */
    private void persistAsync() {
        CommonCachedExecutors.getInstance().execute(this::saveToStore);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Nothing is tracked for an app that is already installed at click time, so only installs made
     * after the click are reported.
     */
    private void addRecord(AdRecord adRecord) {
        AdClickInfo clickInfo = new AdClickInfo();
        String pkgName = adRecord.getPackageName();
        if (AppUtils.isAppInstalled(pkgName)) {
            String message = pkgName + StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        clickInfo.setAdAppPackageName(pkgName);
        clickInfo.setClickTime(adRecord.getTimestamp());
        String serialized = GsonUtils.toJson(adRecord.bean);
        clickInfo.setAdTitle(serialized);
        pendingRecords.put(pkgName, clickInfo);
        schedulePoll();
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Does nothing when install statistics are disabled in the scene params or the record is null.
     */
    public void trackAdClick(AdRecord adRecord) {
        if (!SdkBootstrap.getSceneParams().isEnableAdClickStatisticsInstall()) {
            StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        if (adRecord == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        addRecord(adRecord);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Restarts polling for entries restored from storage, under the same flag that gates
     * trackAdClick. With no pending entries it does nothing.
     */
    public void resumePolling() {
        if (!SdkBootstrap.getSceneParams().isEnableAdClickStatisticsInstall()) {
            StringDecoder.decode("");
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        if (pendingRecords.isEmpty()) {
            StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        schedulePoll();
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void saveToStore() {
        // Writes the whole current map as JSON, replacing the earlier stored value.
        store.encode(STORE_KEY, GsonUtils.toJson(pendingRecords));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Loads pending entries saved by an earlier run, but schedules no poll.
     */
    private PendingInstallTracker() {
        this.pendingRecords = new ConcurrentHashMap<>();
        this.store = MmkvHelper.getMmkv(StringDecoder.decode(""));
        String storedData = store.decodeString(StringDecoder.decode(""));

        if (!TextUtils.isEmpty(storedData)) {
            Type type = new TypeToken<Map<String, AdClickInfo>>() {}.getType();
            Map<String, AdClickInfo> storedMap = (Map<String, AdClickInfo>) GsonUtils.fromJson(storedData, type);

            if (storedMap != null) {
                pendingRecords.putAll(storedMap);
            }
        }
    }

    /**
     * Background looper thread that runs a single task, with at most one run of it queued at a
     * time.
     */
    private static class DelayedPollThread extends HandlerThread {
        private Handler handler;
        private final Runnable task;

        public DelayedPollThread(Runnable task) {
            super(StringDecoder.decode(""));
            this.task = task;
        }

        private void schedule(long delay) {
            // Clearing every queued message first means repeated calls leave only the latest delay
            // pending. For example, a 60 s poll followed by a 0 s call gives one immediate run.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delay);
            for (int i = 0; i < 10; i++) {
            }
        }

        private void startThread() {
            // getLooper() blocks until the started thread has prepared its looper, so the handler
            // is bound to this thread's queue.
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    static {
        TAG = StringDecoder.decode("");
        PLACEHOLDER_KEY = StringDecoder.decode("");
        STORE_KEY = StringDecoder.decode("");
    }
}
