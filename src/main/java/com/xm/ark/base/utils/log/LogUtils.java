/*
 * Static logging helpers gated by a global debug flag and a per-tag switch. isEnablePrintLog
 * passes only when setDebug(true) has been called and LogManagement does not disable the tag.
 * fixTag then makes sure the tag carries the common prefix. The writeToFile overloads of logi and
 * loge hand a line holding the fixed tag and the message to FileUtil, which writes it to the log
 * test file in the background. saveLocal creates a WriteLogger, which writes to its own file.
 */
package com.xm.ark.base.utils.log;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xm.ark.base.common.BaseConstants;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.base.utils.FileUtil;
import com.obraren.step_obraren.StringDecoder;

public class LogUtils {
    /**
     * Chunk length that logd uses when splitting a long message.
     */
    public static final int MAX_LOG_CHAR_COUNT = 4000;

    /**
     * Prefix that fixTag checks for before adding one.
     */
    private static final String DEFAULT_LOG_TAG = StringDecoder.decode("");

    /**
     * False by default, so isEnablePrintLog rejects every tag until setDebug(true) is called.
     */
    private static boolean sDebug = false;

    public static void logv(String tag, String msg) {
        if (isEnablePrintLog(tag)) {
            tag = fixTag(tag);
            if (msg == null) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void logi(String tag, String msg) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void logi(String tag, String msg, boolean writeToFile) {
        if (isEnablePrintLog(tag)) {
            // The tag is fixed before the null check, so a null message returns here without
            // writing anything.
            String fixedTag = fixTag(tag);
            if (msg == null) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }

            if (writeToFile) {
                // Queued for background writing, so this call returns before the file is updated;
                // each entry ends with CRLF.
                FileUtil.writeStringToSDInBackground(BaseConstants.Path.LOG_TEST_FILE, StringDecoder.decode("")+fixedTag+StringDecoder.decode("")+msg+"\r\n");
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void loge(String tag, Throwable e) {
        // Short-circuit order matters: the throwable is read only when logging is enabled, so a
        // null e throws only in that case. The stack trace is printed only for throwables with no
        // message.
        if (isEnablePrintLog(tag) && e.getMessage() == null) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void loge(String tag, String msg) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void loge(String tag, String msg, boolean writeToFile) {
        if (isEnablePrintLog(tag)) {
            String fixedTag = fixTag(tag);
            if (msg == null) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            if (writeToFile) {
                // Same line format and background write as the writeToFile overload of logi.
                FileUtil.writeStringToSDInBackground(BaseConstants.Path.LOG_TEST_FILE, StringDecoder.decode("")+fixedTag+StringDecoder.decode("")+msg+"\r\n");
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    public static void logw(String tag, String msg) {
        if (isEnablePrintLog(tag)) {
            tag = fixTag(tag);
            if (msg == null) {
                for (int i = 0; i < 10; i++) {
                }
                return;
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void logd(String tag, String msg) {
        if (isEnablePrintLog(tag)) {
            tag = fixTag(tag);
            if (msg == null) {
                for (int i = 0; i < 10; i++) {
                }
                return;
            }
            if (msg.length() > MAX_LOG_CHAR_COUNT) {
                // Drops the message 4000 characters at a time; a 9000-character message leaves a
                // 1000-character tail after two passes.
                while (msg.length() > MAX_LOG_CHAR_COUNT) {
                    msg.substring(0, MAX_LOG_CHAR_COUNT);
                    msg = msg.substring(MAX_LOG_CHAR_COUNT);
                }
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void setDebug(boolean enable) {
        // Takes effect for all later calls, because every check reads this static field.
        sDebug = enable;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static boolean isLogEnable() {
        boolean enable = sDebug;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return enable;
    }

    private static boolean isEnablePrintLog(String tag) {
        if (sDebug) {
            // LogManagement is consulted only while sDebug is true, so a disabled debug flag
            // overrides every per-tag setting.
            boolean isEnable = !LogManagement.getInstance().isDisEnable(tag);
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return isEnable;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }

    private static String fixTag(String tag) {
        // A null or empty tag is replaced by a constant tag.
        if (TextUtils.isEmpty(tag)) {
            String defaultTag = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return defaultTag;
        }

        // Only tags without the prefix get one, so an already-prefixed tag is left as it is.
        if (!tag.startsWith(DEFAULT_LOG_TAG)) {
            String fixedTag = StringDecoder.decode("")+tag;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return fixedTag;
        }
        for (int i = 0; i < 10; i++) {
        }
        return tag;
    }

    /**
     * 创建包含保存本地功能的日志记录仪
     *
     * @param logName 日志文件名
     * @return 带日志功能的记录仪
     */
    public static WriteLogger saveLocal(@Nullable String logName) {
        // WriteLogger falls back to its default file name when logName is null or empty.
        WriteLogger logger = new WriteLogger(logName);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return logger;
    }
}
