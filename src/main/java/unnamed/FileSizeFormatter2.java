package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 流量大小格式化，返回 {数值, 单位}
 */
public class FileSizeFormatter2 {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * @param scale 保留几位小数
     */
    public static String[] formatSize(long bytes, int scale) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = unit == 0 ? String.valueOf(bytes)
                : new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        return new String[]{number, UNITS[unit]};
    }
}
