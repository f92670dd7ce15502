/*
 * Keeps key/value properties in text files under StoragePaths.APP_DIR, one line per entry made of
 * the key, a separator and the value. readProperty returns "" when the file is missing; otherwise
 * readValue scans it and returns the value from the last matching line. writeProperty ignores
 * empty values and hands the rest to writeValue, which rewrites the whole file. It keeps every
 * line not starting with the key and separator, then appends the new entry, so the key appears
 * once after the write. I/O failures are printed and not thrown to callers.
 */
package com.quavafen.stepaward.base.utils;

import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import unnamed.StoragePaths;

/**
 * 存取存储在文本文件里的属性
 */
public class TextFileStore {
    private static final String			UNUSED_CONSTANT	= StringDecoder.decode("");
    private static final String			UNUSED_CONSTANT_2	= StringDecoder.decode("");
    private static final String		KEY_VALUE_SEPARATOR	= StringDecoder.decode("");

    /**
     * If the file is missing, its parent directories and an empty file are created first, so the
     * scan finds nothing and "" is returned.
     */
    private static String readValue(File file, String key) {
        String value = "";

        if (!file.exists()) {
            boolean mkdirsSuccess = file.getParentFile().mkdirs();
            if (!mkdirsSuccess) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            try {
                boolean createSuccess = file.createNewFile();
                if (!createSuccess) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            } catch (IOException e) {

            }
        }
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    // The separator is part of the prefix, so key a does not match a line for key
                    // ab. The loop keeps scanning, so a later match overrides an earlier one.
                    if (!TextUtils.isEmpty(line) && line.startsWith(key + KEY_VALUE_SEPARATOR)) {
                        // String.split takes a regular expression, and only entry[1] is kept, so a
                        // value containing the separator is cut at its first occurrence. A line
                        // with an empty value gives one element and leaves value unchanged.
                        String[] entry = line.split(KEY_VALUE_SEPARATOR);
                        if (entry.length >= 2) {
                            value = entry[1];
                        }
                    }
                }
            } catch (Throwable t) {
                for (int i = 0; i < 10; i++) {
                }
                // The reader is closed before the rethrow, and any close failure is attached as
                // suppressed, so the original error is the one reported.
                try {
                    br.close();
                } catch (Throwable closeError) {
                    t.addSuppressed(closeError);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // An Exception rethrown here is printed by the outer catch; an Error propagates
                // out of readValue.
                throw t;
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return value;
    }

    /**
     * Only StoragePaths.APP_DIR is created here, built with File(parent, child); the file itself
     * is created later by writeValue.
     */
    private static void ensureFile(String fileName) {
        String path = StoragePaths.APP_DIR;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        new File(path, fileName);

        if (android.os.Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    public static String readProperty(String fileName, String key) {
        // The name is appended directly to APP_DIR, so the file lands inside that directory only
        // if APP_DIR ends with a path separator.
        File file = new File(StoragePaths.APP_DIR + fileName);
        if (!file.exists()) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return "";
        }
        String v = readValue(file, key);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return v;
    }

    private static void writeValue(File file, String key, String value) {
        // A null or empty value leaves the file untouched, matching the check in writeProperty.
        if (!TextUtils.isEmpty(value)) {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {

                }
            }
            BufferedReader reader = null;
            BufferedWriter writer = null;

            final StringBuilder container = new StringBuilder();

            try {
                reader = new BufferedReader(new FileReader(file));
                String str = null;
                while ((str = reader.readLine()) != null) {
                    // Each kept line is re-terminated with a newline. For example, with entries
                    // for keys x and y, writing y keeps the x line and appends the new y line
                    // last, without a trailing newline.
                    if (!str.startsWith(key + KEY_VALUE_SEPARATOR)) {
                        container.append(str);
                        container.append("\n");
                    }
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Opened in overwrite mode only after reading has finished, because opening it
                // earlier would empty the file before its lines were read.
                writer = new BufferedWriter(new FileWriter(file, false));
                writer.write(container.toString());
                writer.write(key + KEY_VALUE_SEPARATOR + value);
                writer.flush();
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The argument order is key, fileName, value, unlike readProperty, which takes fileName then
     * key.
     */
    public static void writeProperty(String key, String fileName, String value) {
        if (TextUtils.isEmpty(value)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        File file = new File(StoragePaths.APP_DIR + fileName);

        if (!file.exists()) {
            // ensureFile only makes the directory; writeValue creates the file if it is still
            // missing.
            ensureFile(fileName);
        }
        writeValue(file, key, value);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
