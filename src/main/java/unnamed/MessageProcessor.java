/*
 * Stores statistics events in a Room database and batches them for upload, routing every database
 * step through one Handler. The request methods post codes 101 to 104, and dispatchMessage turns
 * each code into DAO calls. For code 103 the class passes itself as the Callable to
 * runInTransaction, so fetchPendingStats deletes, reads and marks rows in one transaction before
 * StatReporter gets the batch. A database-locked failure reposts a copy wrapped in PendingMessage
 * after a delay.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.cache.repository.Stat;
import com.xm.ark.statistics.cache.repository.StatDatabaseManager;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 消息处理
 */
final class MessageProcessor implements Handler.Callback, Callable {

    /**
     * This object is its callback, so every posted message, retries included, reaches
     * handleMessage.
     */
    private final Handler handler;
    private final StatReporter cache;
    /**
     * May be null; it is only told state 2 when a check finds pending stats.
     */
    private final StatCallback listener;

    /**
     * 獲得數據的鉤子是否添加
     */
    private volatile boolean hooked = false;

    MessageProcessor(StatListener statListener, StatCallback listener) {
        this.cache = new StatReporter(statListener);
        this.listener = listener;
        handler = StatHelper.createHandlerWithCallback(StringDecoder.decode(""), this);
    }

    /**
     * Each case reads the payload either directly or from a PendingMessage, since a retried
     * message carries it inside one. A SQLiteDatabaseLockedException escapes to handleMessage,
     * while SQLiteFullException is caught only in codes 104 and 103.
     */
    private void dispatchMessage(Message msg) {
        Object obj = msg.obj;
        switch (msg.what) {
            case 104:
                Stat stat;
                if (obj instanceof PendingMessage) {
                    stat = (Stat) ((PendingMessage) obj).payload;
                } else {
                    stat = (Stat) obj;
                }
                try {
                    // When the database is full the stat is dropped, but the log below still runs.
                    StatDatabaseManager.getStatDao().insertStat(stat);
                } catch (SQLiteFullException sqliteFullException) {
                    sqliteFullException.printStackTrace();
                }
                StatHelper.logError(StringDecoder.decode("") + stat);
                break;
            case 102:
                JSONObject sessionInfoJsonObject = obj instanceof PendingMessage
                        ? (JSONObject) ((PendingMessage) obj).payload
                        : (JSONObject) obj;
                List<String> list = StatHelper.parseStringList(sessionInfoJsonObject);
                if (list != null && !list.isEmpty()) {
                    StatDatabaseManager.getStatDao().markUploaded(list);
                    StatHelper.logError(StringDecoder.decode("") + list);
                }
                break;
            case 103:
                StatHelper.logError(StringDecoder.decode(""));
                // The payload is the requestCheck threshold: requestDefaultCheck sends 0, so any
                // nonzero count uploads, while requestCheck(50) with 30 pending rows only notifies
                // the listener.
                int maxCount = obj instanceof PendingMessage ? ((Integer) ((PendingMessage) obj).payload) : ((Integer) obj);
                int count = 0;
                try {
                    // A failed count leaves 0, which skips both notifying and uploading.
                    count = StatDatabaseManager.getStatDao().countPendingStats();
                } catch (Exception e) {
                    StringDecoder.decode("");
                }
                if (listener != null && count != 0) {
                    listener.notifyState(2);
                }
                if (count != 0 && count >= maxCount) {
                    IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
                    if (adService.isDisableAndroidId()) {
                        StatHelper.logError(StringDecoder.decode(""));
                        break;
                    }
                    try {
                        // call() runs inside one transaction, so deleting uploaded rows, reading
                        // pending ones and marking them commit together.
                        List<Stat> stats = (List<Stat>) StatDatabaseManager.getDatabase().runInTransaction(this);
                        cache.reportStats(stats);
                        StatHelper.logError(StringDecoder.decode("") + stats);
                    } catch (SQLiteFullException sqliteFullException) {
                        sqliteFullException.printStackTrace();
                    }
                }
                break;
            case 101:
                StatDatabaseManager.getStatDao().resetUploadFlags();
                StatDatabaseManager.getStatDao().deleteUploadedStats();
                StatHelper.logError(StringDecoder.decode(""));
                break;
            default:
                break;
        }

    }

    /**
     * Runs once per instance: hooked turns true only after a non-null Runnable is replaced, so a
     * null field or any swallowed reflection failure makes the next message try again.
     */
    private void hookTracker() {
        if (hooked) {
            return;
        }
        try {
            InvalidationTracker invalidationTracker =
                    StatDatabaseManager.getDatabase().getInvalidationTracker();
            Field refreshRunnableField = invalidationTracker.getClass()
                    .getDeclaredField(StringDecoder.decode(""));
            refreshRunnableField.setAccessible(true);
            Runnable originalTask = (Runnable) refreshRunnableField.get(invalidationTracker);
            if (originalTask != null) {
                refreshRunnableField.set(invalidationTracker, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            originalTask.run();
                        } catch (Exception ignored) {
                            StringDecoder.decode("");
                        }
                    }
                });
                hooked = true;
            }
        } catch (Exception e) {
            StringDecoder.decode("");
        }
    }

    /**
     * A copy goes to retryMessage because the Looper recycles the original once this callback
     * returns. Returning false lets the Handler's own handleMessage run afterwards.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        // 用反射包装 InvalidationTracker 的刷新任务，吞掉其中的异常
        hookTracker();
        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException sqliteDatabaseLockedException) {
            retryMessage(Message.obtain(msg), sqliteDatabaseLockedException);
        }
        return false;
    }

    /**
     * A plain payload is wrapped with retries 1 and reposted after 3000 ms. A wrapper with retries
     * 1 is reposted after 5000 ms; any other count rethrows.
     */
    private void retryMessage(Message msg, SQLiteDatabaseLockedException e) {
        Object obj = msg.obj;
        if (obj instanceof PendingMessage) {
            PendingMessage pendingMessage = (PendingMessage) obj;
            if (pendingMessage.retries != 1) {
                throw e;
            }
            // 结束仍在进行的事务后延迟重试
            if (StatDatabaseManager.getDatabase().inTransaction()) {
                StatDatabaseManager.getDatabase().endTransaction();
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
            handler.sendMessageDelayed(msg, 5000L);
        } else {
            PendingMessage pendingMessage = new PendingMessage();
            pendingMessage.retries = 1;
            pendingMessage.payload = obj;
            msg.obj = pendingMessage;
            StringDecoder.decode("");
            StringDecoder.decode("");
            handler.sendMessageDelayed(msg, 3000L);
        }
    }

    /**
     * The Stat is built on the caller's thread; only the insert runs on the handler.
     */
    void submitStat(String key, JSONObject eventContent) {
        Stat stat = StatHelper.createStat(key, eventContent);
        Message msg = handler.obtainMessage(104, stat);
        handler.sendMessage(msg);
    }

    void submitJson(JSONObject jsonObject) {
        JSONObject params = NetSeverUtils.parseParamJsonObject(jsonObject);
        Message msg = handler.obtainMessage(102, params);
        handler.sendMessage(msg);
    }

    /**
     * A threshold of 0 means any pending stat triggers an upload.
     */
    void requestDefaultCheck() {
        requestCheck(0);
    }

    void requestCheck(int limit) {
        Message msg = handler.obtainMessage(103, limit);
        handler.sendMessage(msg);
    }

    void requestFlush() {
        Message msg = handler.obtainMessage(101);
        handler.sendMessage(msg);
    }

    @Override
    public Object call() throws Exception {
        List<Stat> stats = fetchPendingStats();
        return stats;
    }

    /**
     * A failed read gives an empty list, which returns before marking; for example, three pending
     * stats produce one markAsUploading call with three session ids.
     */
    public List<Stat> fetchPendingStats() throws Exception {
        // 将数据加载到统计事件列表中
        StatDatabaseManager.getStatDao().deleteUploadedStats();
        List<Stat> stats;
        try {
            stats = StatDatabaseManager.getStatDao().getPendingStats();

        } catch (Exception e) {
            stats = new ArrayList<>();
            StringDecoder.decode("");
        }
        List<String> newSessions = new ArrayList<>();
        if (stats.isEmpty()) {
            return stats;
        }
        for (Stat stat : stats) {
            newSessions.add(stat.sessionId);
        }
        // 更新会话状态
        StatDatabaseManager.getStatDao().markAsUploading(newSessions);
        return stats;
    }

    /**
     * payload holds the original msg.obj.
     */
    private static class PendingMessage {
        Object payload;
        int retries;
    }
}
