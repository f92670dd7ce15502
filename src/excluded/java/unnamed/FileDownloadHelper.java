/*
 * Holds a static application Context and runs pre-download checks for a task id. Each check either
 * posts a snapshot message into the MessageSnapshotFlow and returns true, telling the caller to
 * stop, or returns false so the download goes on. The checks cover a temp path clash, a model that
 * is already downloading and an existing target file. The nested interfaces declare callbacks for
 * opening streams, preparing storage, reporting results and checking conflicts.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.liulishuo.filedownloader.IThreadPoolMonitor;
import com.liulishuo.filedownloader.exception.PathConflictException;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.message.MessageSnapshotTaker;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.io.File;
import java.io.IOException;

public class FileDownloadHelper {
    /**
     * Shared by the whole process; getContext returns null until setContext has been called.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static boolean checkPathConflict(int downloadId
            , long sofar
            , String path
            , String targetFilePath
            , IThreadPoolMonitor conflictDetector) {
        // With either path missing no conflict can be found, so the check passes without asking
        // the detector.
        if (targetFilePath == null || path == null) {
            return false;
        }
        final int code = conflictDetector.findRunningTaskIdBySameTempPath(path, downloadId);
        // Any non-zero result from the detector counts as a conflict and is carried in the
        // PathConflictException sent as an error snapshot.
        if (code != 0) {
            MessageSnapshotFlow.getImpl()
                    .inflow(MessageSnapshotTaker.catchException(downloadId, sofar,
                            new PathConflictException(code, path, targetFilePath)));
            return true;
        }

        return false;
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setContext(Context appContext) {
        FileDownloadHelper.appContext = appContext;
    }

    public static boolean checkDownloadedModel(int downloadId, FileDownloadModel model,
                                               IThreadPoolMonitor conflictDetector, boolean isContinue) {
        // A model the detector reports as downloading gets a snapshot built from two of its values
        // plus isContinue, and the caller is told to stop.
        if (conflictDetector.isDownloading(model)) {
            MessageSnapshotFlow.getImpl().inflow(MessageSnapshotTaker.ooO0OOO0(downloadId, model.ooO0O0O(), model.oO0OOOoo(), isContinue));
            return true;
        }

        return false;
    }

    public static boolean checkFileExists(int downloadId, String targetFilePath,
                                          boolean isDirectory, boolean parallelDownload) {
        // Directory targets never count as an existing file, so they always pass this check.
        if (isDirectory) {
            return false;
        }

        if (targetFilePath != null) {
            final File targetFile = new File(targetFilePath);
            // An existing file is reported as reusable; a null path skips the check and returns
            // false.
            if (targetFile.exists()) {
                MessageSnapshotFlow.getImpl()
                        .inflow(MessageSnapshotTaker.catchCanReusedOldFile(downloadId, targetFile, parallelDownload));
                return true;
            }
        }

        return false;
    }

    public interface StreamCreator {
        StreamResult open(String mode) throws IOException;
    }

    public interface FileHandler {
        boolean isReady();

        FileStorage prepare(File file) throws IOException;
    }

    public interface ResultCallback {
        int onResult(int resultCode, String path, String filename, long totalBytes);
    }

    public interface ConflictChecker {
        int checkDownloadConflict(int id, String newPath, String filename, boolean managedEntity);

        int checkConflict(String path, String filename, boolean pathAsDirectory);
    }
}
