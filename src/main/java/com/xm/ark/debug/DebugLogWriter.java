/*
 * Keeps one debug log entry per product id in a file on external storage, and each new entry
 * replaces that product's previous one. appendLog returns at once outside debug mode or for an
 * empty log. Otherwise it creates the file if needed, reads every line and drops those starting
 * with the current product id, then rewrites the file with the kept lines followed by the new
 * entry.
 */
package com.xm.ark.debug;

import android.os.Environment;
import android.text.TextUtils;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DebugLogWriter {

    private static final String separator = StringDecoder.decode("");
    private static final String logFilePath = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode("");

    public static void appendLog(String log) {
        if (!SdkBootstrap.isDebugOrDebugMode())
            return;
        if (TextUtils.isEmpty(log)) {
            return;
        }
        File logFile = new File(logFilePath);
        //无文件的时候，创建文件
        if (!logFile.exists()) {
            logFile.getParentFile().mkdirs();
            try {
                logFile.createNewFile();
            } catch (IOException e) {
            }
        }
        //删除同包名的记录
        //1.读取原有的文件
        String existingContent = "";
        try {
            BufferedReader br = new BufferedReader(new FileReader(logFile));
            String line;
            while ((line = br.readLine()) != null) {
                if (!line.startsWith(SdkBootstrap.getProductId())) {
                    existingContent += line + "\n";
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //2.将原内容和新内容写回文件
        try {
            // The old content has to be read before this point, because opening the writer with
            // append set to false truncates the file right away.
            BufferedWriter fileOut = new BufferedWriter(new FileWriter(logFile, false));
            fileOut.write(existingContent);
            // The entry gets no trailing newline; readLine still returns it on the next call,
            // where its product-id prefix gets it dropped and replaced.
            fileOut.write(SdkBootstrap.getProductId() + separator + log);
            fileOut.flush();
            fileOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
