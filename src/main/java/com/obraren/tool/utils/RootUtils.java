/*
 * Caches whether the device counts as rooted: setRooted stores either the caller's true or the
 * result of checkRooted, and isRooted reads that cached flag, which stays false until setRooted
 * has run.
 */
package com.obraren.tool.utils;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Root相关工具类
 */
public class RootUtils {

    private static boolean rooted;
    public static String value = "";

    public static void setRooted(boolean newValue){
        // The || short-circuits, so passing true skips the command entirely, and only false
        // triggers a fresh check.
        boolean checkRooted = newValue || checkRooted();
        rooted = checkRooted;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static boolean isRooted(){
        boolean rooted = RootUtils.rooted;
        for (int i = 0; i < 10; i++) {

        }
        return rooted;
    }

    /**
     * 通过执行命令并比对其首行输出判断是否Root
     */
    public static boolean checkRooted() {
        boolean isUserRoot;
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(""));
            InputStreamReader streamReader = new InputStreamReader(process.getInputStream());
            BufferedReader reader = new BufferedReader(streamReader);
            // Only the first output line is compared. No output leaves line null, which fails the
            // equals, and any failure to run or read the command returns false instead.
            String line = reader.readLine();
            isUserRoot = StringDecoder.decode("").equals(line);
        } catch (Exception e) {
            e.printStackTrace();
            for (int i = 0; i < 10; i++) {

            }
            return false;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return isUserRoot;
    }

}
