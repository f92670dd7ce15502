/*
 * Small static helpers for file size, deletion, whole-file reads, appending text on the worker
 * thread, and gzip in both directions. Failures are turned into return values (0, false, null or
 * the input itself) rather than thrown, so callers must check those values.
 */
package com.xm.ark.base.utils;

import com.xm.ark.base.utils.thread.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Files and gzip for the SDK's logs, downloads and compressed request bodies.
 */
public class FileUtil {

    /**
     * A missing file, a null file and an empty file all give 0.
     */
    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    /**
     * Gives false both when the file does not exist and when deletion fails.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * Reads the whole file into memory as UTF-8. Any IOException, including a missing file, gives
     * null.
     */
    public static String readTextFromFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns at once. The write happens later on the worker thread, and errors there are only
     * printed.
     */
    public static void writeStringToSDInBackground(String path, String content) {
        ThreadUtils.runInGlobalWorkThread(() -> {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // The true flag appends, so repeated calls add to the file instead of replacing it.
            // The writer uses the platform's default charset.
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(content);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public static byte[] getGZIPBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream at the end of the try writes the gzip trailer. This is why out
        // is read only after the try block.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            // On failure the uncompressed input comes back, and the caller cannot tell it apart
            // from a compressed result.
            return data;
        }
        return out.toByteArray();
    }

    public static String getUnZipString(byte[] data) {
        // Input that is not gzip raises an IOException at this point, which makes the method
        // return null.
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return null;
        }
    }
}
