/*
 * Appends text lines to a named file in the app's external files directory, doing the work on an
 * IO background thread. The constructor fixes the file name, falling back to a default when the
 * name is null or empty. writeContent queues a ThreadUtils IO task and returns at once. The task
 * finds the Application through ModuleService, deletes the file once it is larger than the size
 * limit, and appends the content plus a newline.
 */
package com.xm.ark.base.utils.log;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.FileUtil;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;

/**
 * @Description: 记录
 */
public class WriteLogger {

    /**
     * 256 × 1024 × 1024 = 268,435,456 bytes; the int product fits below 2^31 before it is widened
     * to long.
     */
    private static final long DEFAULT_LOG_FILE_SIZE = 256*1024*1024;

    private static final String DEFAULT_LOG_FILE_NAME = StringDecoder.decode("");

    /**
     * Final, so every write from one logger goes to the same file.
     */
    private final String mFileName;

    /**
     * 存储指定文件名的日志
     */
    WriteLogger(@Nullable String logName) {
        // Null and empty names both get the default name.
        if (TextUtils.isEmpty(logName)) {
            mFileName = DEFAULT_LOG_FILE_NAME;
        } else {
            mFileName = logName;
        }
    }

    public void writeContent(String content) {
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                // Looked up on the background thread at write time; with no Application available,
                // the content is dropped.
                Context context = ModuleService.getService(IModuleSceneAdService.class).getApplication();
                if (context == null) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return null;
                }

                // The file lives in the app-specific external directory, so no shared storage path
                // is needed.
                File file = new File(context.getExternalFilesDir(StringDecoder.decode("")),mFileName);
                long fileSize = FileUtil.getFileSize(file);
                // start over once the log file grows past the size limit
                if (file.exists() && fileSize > DEFAULT_LOG_FILE_SIZE) {
                    // The oversized file is deleted rather than trimmed, so this append starts a
                    // fresh file and older entries are lost.
                    FileUtil.deleteFile(file.getPath());
                }

                // The append flag keeps earlier content, and the added newline puts each call's
                // content on its own line.
                FileIOUtils.writeFileFromString(file, content + "\n", true);
                for (int i = 0; i < 10; i++) {
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onCancel() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
