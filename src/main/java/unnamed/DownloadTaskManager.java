/*
 * Starts file downloads through FileDownloader, keeps each task under its id so it can be paused
 * later, and records every started id in a file in the app directory. startDownload creates and
 * starts a task, stores it in a lazily created Hashtable, then calls saveId. saveId adds the id to
 * an ordered set and rewrites the file under a file lock on a worker thread. loadSavedIds reads
 * that file back as a JSON array, and release pauses every task and drops both collections.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.xm.ark.base.common.IConstants;
import com.xm.ark.base.utils.FileUtil;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class DownloadTaskManager {
    private static final String recordFileName = StringDecoder.decode("");
    /**
     * Insertion-ordered and duplicate-free, so an id started twice keeps its first position and
     * appears once in the file.
     */
    private Set<String> pendingIds = new LinkedHashSet<>();
    /**
     * Null until the first startDownload and again after release; pauseTask checks for that.
     */
    private Map<String, BaseDownloadTask> tasks;

    // Records the id and writes all recorded ids as a JSON array to a locked file on a worker thread
    private synchronized void saveId(final String id) {
        pendingIds.add(id);
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    RandomAccessFile randomAccessFile = new RandomAccessFile(new File(IConstants.Path.APP_PATH, StringDecoder.decode("")), StringDecoder.decode(""));
                    FileChannel channel = randomAccessFile.getChannel();
                    // If acquiring the lock throws IOException, the loop sleeps 500 ms and tries
                    // again, repeating until a lock is obtained. The file lock keeps other
                    // processes from writing concurrently, while the monitor below keeps
                    // pendingIds from changing during serialization.
                    while (true) {
                        FileLock fileLock;
                        try {
                            fileLock = channel.lock();
                        } catch (IOException e) {
                            StringDecoder.decode("");
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                            continue;
                        }
                        synchronized (DownloadTaskManager.this) {
                            // A freshly opened RandomAccessFile starts at position 0, so each pass
                            // overwrites the file from its start with the whole id list. For
                            // example, after ids a and b it holds ["a","b"].
                            randomAccessFile.write(new JSONArray(pendingIds).toString().getBytes(StandardCharsets.UTF_8.name()));
                        }
                        fileLock.release();
                        channel.close();
                        randomAccessFile.close();
                        break;
                    }
                } catch (IOException e) {
                    StringDecoder.decode("");
                }
            }
        });
    }

    /**
     * Returns null when context is null or the named permission is not granted. Otherwise it
     * returns a set, which is empty when the file is absent or its trimmed text is not a JSON
     * array. For example, the content ["x","y"] yields {x, y} in that order.
     */
    public Set<String> loadSavedIds(Context context) {
        if (context == null) {
            return null;
        }
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Set<String> idSet = new LinkedHashSet<>();
        File file = new File(IConstants.Path.APP_PATH, recordFileName);
        if (file.exists() && file.isFile()) {
            String text = FileUtil.readTextFromFile(file.getPath());
            try {
                JSONArray jsonArray = new JSONArray(text.trim());
                for (int i = 0; i < jsonArray.length(); i++) {
                    String id = jsonArray.optString(i);
                    idSet.add(id);
                }
            } catch (JSONException e) {
                StringDecoder.decode("");
            }
        }
        return idSet;
    }

    /**
     * A missing map, an empty id or an unknown id each make this return without doing anything.
     */
    public void pauseTask(String id) {
        if (tasks == null) {
            return;
        }

        if (TextUtils.isEmpty(id)) {
            return;
        }

        BaseDownloadTask task = tasks.get(id);
        if (task == null) {
            return;
        }

        task.pause();
    }

    /**
     * Synchronized with saveId, so the id set is not cleared while a save is adding to or
     * serializing it.
     */
    public synchronized void release() {
        if (tasks != null) {
            for (BaseDownloadTask task : tasks.values()) {
                if (task != null) {
                    task.pause();
                }
            }

            tasks.clear();
            tasks = null;
        }

        if (pendingIds != null) {
            pendingIds.clear();
            pendingIds = null;
        }
    }

    public void startDownload(String downloadUrl, String savePath, String taskId, FileDownloadListener downloadListener) {
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(savePath) || TextUtils.isEmpty(taskId)) {
            return;
        }

        // The task reports progress at most 100 times, retries on its own up to 5 times, and
        // carries taskId as its tag so listener callbacks can identify it.
        BaseDownloadTask task = FileDownloader.getImpl()
                .create(downloadUrl)
                .setPath(savePath)
                .setTag(taskId)
                .setCallbackProgressTimes(100)
                .setAutoRetryTimes(5)
                .setListener(downloadListener);

        if (tasks == null) {
            tasks = new Hashtable<>();
        }
        // Starting the same taskId again replaces the stored task, so pauseTask then reaches only
        // the newest one.
        tasks.put(taskId, task);
        task.start();

        // The id is recorded as soon as the task starts, regardless of how the download ends.
        saveId(taskId);
    }
}
