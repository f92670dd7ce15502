package unnamed;

/**
 * 金额文字与数值的转换
 */
public class NumberUtils {

    /** 最多保留 [digits] 位小数 */
    public static String format(double value, int digits) {
        return NumberFormatUtils.formatDecimal(value, digits);
    }

    /** 不是数字的文字读作 0 */
    public static double parse(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
