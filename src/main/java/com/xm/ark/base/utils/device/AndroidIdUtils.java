/*
 * Returns an id for an app key, caching it in a static field and storing it in a text file under
 * external storage so that later calls reuse it. getAndroidId reads the file line by line and
 * takes the second field of a line that starts with the key. If no line gives an id, it asks
 * Machine.getDeviceAndroidId and appends a key–id line to the file. A double-checked lock guards
 * the lookup, and once sId holds a value it is returned for every app key.
 */
package com.xm.ark.base.utils.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class AndroidIdUtils {
    ///////////////////////////////////////////////////////////////////////////////
    /// private data
    ///////////////////////////////////////////////////////////////////////////////
    private static volatile String sId = null;

    /**
     * Separator between app key and id in each stored line; String.split reads it as a regular
     * expression.
     */
    private static final String idSpliterator = StringDecoder.decode("");
    private static final String filePath = Environment.getExternalStorageDirectory().toString()
            + StringDecoder.decode("")
            + StringDecoder.decode("")
            + StringDecoder.decode("");

    public static String getAndroidId(Context context, String appKey) {
        if (sId == null) {
            synchronized (AndroidIdUtils.class) {
                if (sId == null) {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        // Parent directories must exist before createNewFile can succeed; if
                        // creation still fails, the reader below throws and that is swallowed.
                        file.getParentFile().mkdirs();
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            //ignore
                        }
                    }
                    try (BufferedReader reader = new BufferedReader(new FileReader(file))){
                        String line;
                        // Every line is scanned, so if several lines match the key, the last one
                        // sets sId.
                        while ((line = reader.readLine()) != null) {
                            if (line.startsWith(appKey)) {
                                String[] split = line.split(idSpliterator);
                                // A matching line without the separator splits into one field and
                                // is skipped.
                                if (split.length >= 2) {
                                    sId = split[1];
                                }
                            }
                        }
                    } catch (Exception e) {
                        //ignore
                    }

                    // Reached when the file held no usable entry or could not be read.
                    if (TextUtils.isEmpty(sId)) {
                        sId = Machine.getDeviceAndroidId(context);
                        // Append mode keeps existing entries, and the leading newline puts the new
                        // entry on its own line even if the file does not end with one.
                        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, true))){
                            writer.newLine();
                            writer.write(appKey + idSpliterator + sId);
                            writer.flush();
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                }
            }
        }
        return sId;
    }

}
