/*
 * Turns a byte count into a readable number by dividing by 1024 repeatedly, stopping at the first
 * unit where the next division would fall below 1 and going at most four divisions deep. Each
 * scaled branch rounds half-up to maxFractionDigits with BigDecimal and appends a suffix string
 * from StringDecoder. isNumeric separately checks whether a string holds only digit characters.
 */
package com.xm.ark.adcore.utils.common;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FileSizeFormatter {

    public static String formatSize(double size, int maxFractionDigits) {
        String result;

        // Values under 1024, including zero and negatives, skip rounding and use plain double
        // concatenation, so 512 gives "512.0" followed by the suffix.
        double kbSize = size / 1024D;
        if (kbSize < 1) {
            result = size + StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        }

        double mbSize = kbSize / 1024D;
        if (mbSize < 1) {
            // Going through Double.toString gives BigDecimal the short decimal form rather than
            // the full binary expansion; 1536 bytes gives kbSize 1.5, which with 2 digits prints
            // "1.50".
            BigDecimal bd = new BigDecimal(Double.toString(kbSize));
            result = bd.setScale(maxFractionDigits, RoundingMode.HALF_UP).toPlainString() + StringDecoder.decode("");
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }

        double gbSize = mbSize / 1024D;
        if (gbSize < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(mbSize));
            result = bd.setScale(maxFractionDigits, RoundingMode.HALF_UP).toPlainString() + StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return result;
        }

        double tbSize = gbSize / 1024D;
        if (tbSize < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(gbSize));
            result = bd.setScale(maxFractionDigits, RoundingMode.HALF_UP).toPlainString() + StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return result;
        }

        // This branch passes the double straight to BigDecimal, so the exact binary value is what
        // gets rounded; toPlainString keeps very large results out of scientific notation.
        BigDecimal bd = new BigDecimal(tbSize);
        result = bd.setScale(maxFractionDigits, RoundingMode.HALF_UP).toPlainString() + StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    /**
     * Null returns false, while an empty string returns true because the loop never runs;
     * Character.isDigit also accepts digits from non-Latin scripts, not only 0 to 9.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        int sz = str.length();
        for (int i = 0; i < sz; i++) {
            if (Character.isDigit(str.charAt(i)) == false) {
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            }
        }
        for (int i = 0; i < 10; i++) {

        }
        return true;
    }
}
