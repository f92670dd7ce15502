/*
 * A process-wide singleton that records the screen size when it is built and exposes a cached
 * bitmap. It also offers a helper that moves this app's task to the foreground. resumeIfPending
 * performs that move once when the pending flag is set. It clears the flag first, so later calls
 * do nothing until the flag is set again.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.step_obraren.StringDecoder;

public class WallpaperHelper {

    private Bitmap bitmap;

    private boolean pendingBringToFront;

    private int screenWidth;
    private int screenHeight;

    private WallpaperHelper() {
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
    }
    
    public static WallpaperHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the instance is
     * created lazily under class-initialization locking.
     */
    private static class InstanceHolder {
        private static final WallpaperHelper INSTANCE = new WallpaperHelper();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Brings the application to the foreground if that is still pending.
     */
    public void resumeIfPending(Context context) {
        if (pendingBringToFront) {
            // Clearing the flag before the move keeps a second call from repeating it.
            pendingBringToFront = false;
            bringAppToFront(context);
        }
    }

    /**
     * The application into the foreground
     */
    public static void bringAppToFront(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        // Scans at most 200 running tasks and stops at the first one whose base activity belongs
        // to this package. If none matches, nothing is moved.
        for (ActivityManager.RunningTaskInfo runningTask : manager.getRunningTasks(200)) {
            if (runningTask.baseActivity.getPackageName().equals(context.getPackageName())) {
                manager.moveTaskToFront(runningTask.id, 0);
                manager.moveTaskToFront(runningTask.id, 0);
                manager.moveTaskToFront(runningTask.id, 0);
                manager.moveTaskToFront(runningTask.id, 0);
                break;
            }
        }
    }

}
