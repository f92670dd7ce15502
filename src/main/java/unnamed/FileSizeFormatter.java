/*
 * Turns byte counts into readable text. formatFileSize picks one of four ranges by fixed binary
 * thresholds, scales the count into that range and appends a unit suffix, with zero handled apart.
 * formatSize divides by 1024 until the value drops below 1024 or reaches the largest unit, and
 * returns the number and unit as a pair.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import com.obraren.step_obraren.StringDecoder;

/**
 * 文件大小格式化
 *
 */
public class FileSizeFormatter {
    public static final String PATTERN = StringDecoder.decode("");
    public static final String ZERO_TEXT = StringDecoder.decode("");
    public static final String UNIT_BYTES = StringDecoder.decode("");
    public static final String UNIT_KILOBYTES = StringDecoder.decode("");
    public static final String UNIT_MEGABYTES = StringDecoder.decode("");
    public static final String UNIT_GIGABYTES = StringDecoder.decode("");

    /**
     * Unit order matches successive division by 1024 in formatSize; TB is the cap.
     */
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * 格式化文件大小字符串
     *
     * @param length 字节大小
     * @return 返回格式化后的文件及大小
     */
    public static String formatFileSize(long length) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        // Zero returns fixed text without formatting; negative lengths fall into the next branch.
        if (length == 0) {
            return StringDecoder.decode("");
        } else if (length < 1024) {
            return df.format((double) length) + StringDecoder.decode("");
        } else if (length < 1048576) {
            return df.format(length / 1024.0) + StringDecoder.decode("");
        } else if (length < 1073741824) {
            return df.format(length / 1048576.0) + StringDecoder.decode("");
        } else {
            // There is no upper bound here, so 5 TB prints as 5120 in the gigabyte unit.
            return df.format(length / 1073741824.0) + StringDecoder.decode("");
        }
    }

    /**
     * 流量大小格式化，返回 {数值, 单位}
     *
     * @param scale 保留几位小数
     */
    public static String[] formatSize(long bytes, int scale) {
        double value = bytes;
        int unit = 0;
        // For 1572864 bytes: 1536 after one step, 1.5 after two, so unit is 2 and the unit is
        // "MB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Plain bytes keep the exact integer and ignore scale; larger units are rounded half-up
        // via the double's decimal text, e.g. 1.5 with scale 0 becomes "2".
        String number = unit == 0 ? String.valueOf(bytes)
                : new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        return new String[]{number, UNITS[unit]};
    }
}
