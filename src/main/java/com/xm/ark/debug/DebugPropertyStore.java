/*
 * Stores debug settings as key-value pairs in one Properties file on external storage, reached
 * through the process-wide singleton from getInstance. Every key gets the current product id
 * appended, so products sharing the file keep separate values. save ensures the directory and file
 * exist and then rewrites the whole file with the new value, while load reads it back and falls
 * back to the given default. Both do nothing outside debug mode or without the permission, and IO
 * failures are swallowed, so load then returns the default.
 */
package com.xm.ark.debug;

import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 调试的配置类
 */

public class DebugPropertyStore {

    private static final String storageDir = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode("");
    private static final String filePath = storageDir + File.separator + StringDecoder.decode("");

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile DebugPropertyStore instance = null;

    private DebugPropertyStore() {
    }

    public static DebugPropertyStore getInstance() {
        if (instance == null) {
            synchronized (DebugPropertyStore.class) {
                if (instance == null) {
                    instance = new DebugPropertyStore();
                }
            }
        }
        return instance;
    }

    private void writeProperty(String path, String key, String value) {
        if (!SdkBootstrap.isDebugOrDebugMode() || !PermissionUtils.isGranted(StringDecoder.decode(""))) {
            return;
        }
        Properties properties = new Properties();

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(path);
            properties.load(inputStream);
            // The output stream is opened only after load, because FileOutputStream truncates the
            // file; opening it first would load an empty set and drop every other key.
            outputStream = new FileOutputStream(path);
            properties.setProperty(key, value);

            /// 写入配置文件
            properties.store(outputStream, StringDecoder.decode("") + key + StringDecoder.decode(""));

        } catch (IOException e) {
        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != outputStream) {
                    outputStream.close();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Synchronized like load, so a read-modify-write of the file never overlaps a read.
     */
    public synchronized void save(String key, String value) {
        if (SdkBootstrap.isDebugOrDebugMode() && PermissionUtils.isGranted(StringDecoder.decode(""))) {
            File file = new File(storageDir);
            File configFile = new File(filePath);

            if (!file.exists()) {
                // mkdir creates only the last directory level, so if a parent is missing the
                // directory stays absent and creating the file below fails quietly.
                file.mkdir();
            }
            if (!configFile.exists()) {
                try {
                    configFile.createNewFile();
                } catch (IOException e) {
                }
            }
            // For key "a" and product id "p" the stored property name is "ap", which load builds
            // the same way.
            writeProperty(filePath, key + SdkBootstrap.getProductId(), value);
        }
    }

    public synchronized String load(String key, String defaultValue) {

        if (SdkBootstrap.isDebugOrDebugMode() && PermissionUtils.isGranted(StringDecoder.decode(""))) {
            Properties properties = new Properties();
            try (FileInputStream fileInputStream = new FileInputStream(filePath)) {
                properties.load(fileInputStream);
                return properties.getProperty(key + SdkBootstrap.getProductId(), defaultValue);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

}
