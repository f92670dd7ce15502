/*
 * Formats a millisecond timestamp as text using a SimpleDateFormat cached per pattern and per
 * thread. formatDate swaps a null or empty pattern for defaultPattern and gets a formatter from
 * the synchronized getFormatter. It returns an empty string when no formatter could be built or
 * when formatting throws IllegalArgumentException. formatterCache maps each pattern to a
 * ThreadLocal, so each thread gets its own formatter instance.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatUtils {

    public static final String defaultText = StringDecoder.decode("");
    public static final String defaultPattern = StringDecoder.decode("");

    /**
     * Read and written only inside the synchronized getFormatter. The key is the pattern alone:
     * the locale captured when a pattern's ThreadLocal is first created is used for every thread,
     * even if a later call passes another locale.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatterCache = new HashMap<>();

    /**
     * 格式化时间
     *
     * @param pattern   pattern
     * @param timestamp 时间戳
     * @return 返回格式化后的日期文本
     */
    public static String formatDate(long timestamp, String pattern) {
        String patternFormat = TextUtils.isEmpty(pattern) ? defaultPattern : pattern;
        SimpleDateFormat format = getFormatter(patternFormat, Locale.getDefault());
        String result = "";
        // A null formatter means the pattern was rejected when the formatter was built.
        if (format == null) {
            return "";
        }
        try {
            result = format.format(timestamp);
        } catch (IllegalArgumentException ex) {
            //ignore
        }
        return result;
    }

    /**
     * 获取formatter
     */
    private static synchronized SimpleDateFormat getFormatter(final String pattern, final Locale locale) {
        ThreadLocal<SimpleDateFormat> formatterLocal = formatterCache.get(pattern);
        if (formatterLocal == null) {
            formatterLocal = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    SimpleDateFormat result = null;
                    try {
                        result = locale == null ? new SimpleDateFormat(pattern, Locale.getDefault())
                                : new SimpleDateFormat(pattern, locale);
                    } catch (Exception ignore) {
                        //pattern错误，忽略
                    }
                    return result;
                }
            };

            // Calling get() here builds the formatter for the current thread at once. Only
            // patterns that produced a formatter are cached, so a bad pattern is retried, and
            // fails again, on every call.
            if (formatterLocal.get() != null) {
                formatterCache.put(pattern, formatterLocal);
            }
        }
        // On other threads initialValue runs lazily on their first get(), using the pattern and
        // locale captured by the cached ThreadLocal.
        return formatterLocal.get();
    }
}
