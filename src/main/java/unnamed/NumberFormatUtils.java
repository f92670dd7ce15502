/*
 * Two helpers that turn a double into text with DecimalFormat, capping the number of fraction
 * digits. formatDecimal uses a decoded pattern, no grouping and RoundingMode.UP, and falls back to
 * String.valueOf if building or formatting throws. format lets the caller pick rounding and
 * grouping on a default-locale DecimalFormat.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatUtils {
    /**
     * 格式化double
     * @param value
     * @param fractionDigit 保留几位小数
     * @return String
     */
    public static String formatDecimal(double value, int fractionDigit) {
        String result;
        try {
            DecimalFormat formatter = new DecimalFormat(StringDecoder.decode(""));
            //最多保留fractionDigit位小数
            formatter.setMaximumFractionDigits(fractionDigit);
            //去掉","分隔符
            formatter.setGroupingSize(0);
            //设置数值最终取舍模式
            formatter.setRoundingMode(RoundingMode.UP);
            // With 2 digits, UP rounds away from zero: 1.231 gives 1.24 and -1.231 gives -1.24.
            result = formatter.format(value);
        } catch (Exception ex) {
            result = String.valueOf(value);
        }
        return  result;
    }

    /**
     * @param fractionDigit 最多保留几位小数
     * @param roundingMode  取舍模式
     * @param grouping      整数部分是否用","分组
     */
    public static String format(double value, int fractionDigit, RoundingMode roundingMode, boolean grouping) {
        // There is no try here, so errors reach the caller; for example, RoundingMode.UNNECESSARY
        // throws ArithmeticException when rounding is needed.
        DecimalFormat formatter = new DecimalFormat();
        // A negative fractionDigit is treated as 0 by DecimalFormat.
        formatter.setMaximumFractionDigits(fractionDigit);
        formatter.setGroupingUsed(grouping);
        formatter.setRoundingMode(roundingMode);
        return formatter.format(value);
    }
}
