package unnamed;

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
     * 格式化文件大小字符串
     *
     * @param length 字节大小
     * @return 返回格式化后的文件及大小
     */
    public static String formatFileSize(long length) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        if (length == 0) {
            return StringDecoder.decode("");
        } else if (length < 1024) {
            return df.format((double) length) + StringDecoder.decode("");
        } else if (length < 1048576) {
            return df.format(length / 1024.0) + StringDecoder.decode("");
        } else if (length < 1073741824) {
            return df.format(length / 1048576.0) + StringDecoder.decode("");
        } else {
            return df.format(length / 1073741824.0) + StringDecoder.decode("");
        }
    }
}
