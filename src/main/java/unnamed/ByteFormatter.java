/*
 * Formats a number with a capped count of fraction digits and converts a byte count into a value
 * and unit pair for display. formatBytes relies on formatNumber, which falls back to plain string
 * conversion if the pattern or formatting throws.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

import java.text.DecimalFormat;

public class ByteFormatter {
    public static String formatNumber(double value, int decimalCount) {
        try {
            DecimalFormat numberFormat;
            // 获取格式化对象
            numberFormat = new DecimalFormat(StringDecoder.decode(""));
            // 设置数字最多保留小数点位数
            numberFormat.setMaximumFractionDigits(decimalCount);
            //整数部分不分组，不用逗号分隔
            numberFormat.setGroupingSize(0);
            return numberFormat.format(value);
        } catch (Exception e) {

        }
        // Fallback when DecimalFormat fails, with no digit limit applied.
        return value + "";
    }


    /**
     * 返回 {数值, 单位}
     */
    public static String[] formatBytes(long bytes) {
        //先转换为bit
        double bit = bytes * 8.0;
        //再转为kb
        double kilobit = bit / 1024;
        String unit = StringDecoder.decode("");
        String speed;

        // The cut-off of 131072 kilobits equals 16777216 bytes. For example, 1048576 bytes gives
        // 8192 kilobits and "64"; larger counts are divided by 16 and 1024 instead.
        if (kilobit < 128 * 1024) {
            speed = formatNumber(kilobit / 128, 2);
            unit = StringDecoder.decode("");
        } else {
            speed = formatNumber(kilobit / 16 / 1024, 2);
            unit = StringDecoder.decode("");
        }


        return new String[]{speed, unit};
    }

}
