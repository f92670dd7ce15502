/*
 * Formats numbers to a capped count of decimal places, and turns a byte count into a pair of
 * formatted value and unit label.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

import java.text.DecimalFormat;

public class NumberFormatter {
    
    /**
     * Builds a DecimalFormat from a decoded pattern, caps fraction digits at i and sets grouping
     * size 0; on any exception it falls back to the plain double text.
     */
    public static String formatDecimal(double d, int i) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(""));
            decimalFormat.setMaximumFractionDigits(i);
            decimalFormat.setGroupingSize(0);
            return decimalFormat.format(d);
        } catch (Exception e) {
            return "" + d;
        }
    }
    
    public static String[] formatFileSize(long size) {
        // For size 1024, length is 8, below 131072, so 8 / 128 = 0.0625 is formatted; index 0
        // holds the number and index 1 the decoded label.
        double length = (size * 8D) / 1024;
        StringDecoder.decode("");
        String[] sizes = new String[2];
        if (length < 1024D * 128) {
            sizes[1] = StringDecoder.decode("");
            sizes[0] = formatDecimal(length / 128, 2);
        } else {
            sizes[1] = StringDecoder.decode("");
            sizes[0] = formatDecimal(length / (1024 * 8 * 2), 2);
        }
        return sizes;
    }
    
    
}
