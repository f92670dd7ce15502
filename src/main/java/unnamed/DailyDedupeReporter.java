/*
 * Drops a configured percentage of repeated requests within one day. reportFailure fills a set of
 * keys when a failure with code 20001 and the matching message arrives, and removes the key on any
 * other code or message. checkLimit consults that set for requests of the matching type on
 * configured ad-position ids. Both methods first call resetIfNewDay, so the set only holds keys
 * recorded since the day number last changed. Nothing takes effect until configure has been given
 * a non-empty id list.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 同一天内重复出现的广告，按配置的百分比进行拦截
 */
public class DailyDedupeReporter implements StatsReporter {

    /**
     * The only failure code that adds a key in reportFailure; any other code removes the key
     * instead.
     */
    private final int    targetType = 20001;
    private final String tag        = StringDecoder.decode("");

    // 当前日期（天）
    private int       currentDay  = -1;
    // 今日已上报的广告key
    private Set<String> seenKeys = new HashSet<>();

    // 配置是否生效
    private boolean enabled = false;
    /**
     * Both checkLimit and configure test this for null, so passing null turns the reporter off.
     */
    private List<String> allowedIds;

    /**
     * 设置拦截百分比和生效的广告位id，id列表为空时不生效
     *
     * @param percent 拦截百分比
     * @param ids     广告位id列表
     */
    public void configure(int percent, List<String> ids) {
        this.percent = percent;
        this.allowedIds = ids;
        // An empty or null list disables checkLimit and reportFailure until configure is called
        // again.
        this.enabled = allowedIds!=null && allowedIds.size() > 0;
        String debugPostids = allowedIds == null ? StringDecoder.decode("") : allowedIds.toString();

        // 仅用来调试打印日志
        ReportManager.getInstance().log(
                StringDecoder.decode(""),
                new StringBuilder()
                        .append(StringDecoder.decode(""))
                        .append(percent)
                        .append(StringDecoder.decode("")) .append(debugPostids) .append(StringDecoder.decode("")) .append(enabled ? StringDecoder.decode("") : StringDecoder.decode("")) .append(StringDecoder.decode("")) .toString()
        );
    }

    // 重复广告被拦截的百分比
    private int percent;

    /**
     * Returns the id unchanged, so the keys in the set are the raw strings passed in.
     */
    private String keyOf(String id) {
        return id;
    }

    // 如果是新的一天，清空已上报的key
    private void resetIfNewDay() {
        // Calendar.DATE is the day of the month (1 to 31), so the set is cleared whenever that
        // number differs from the one last seen. The very first call only records the day and
        // keeps the set.
        int today = Calendar.getInstance().get(Calendar.DATE);
        if (currentDay == -1) {
            currentDay = today;
        } else if (currentDay != today) {
            seenKeys.clear();
            currentDay = today;
        }
    }

    @Override
    public void recordEvent(String posId, String token, String clickId) {
    }

    @Override
    public int checkLimit(String token, String type, String posId, boolean isFirst, boolean isLastSession) {
        if (!enabled) {
            // 未配置，或未开启，不生效
            return 0;
        }
        if (!StringDecoder.decode("").equals(type)) {
            // 类型不符，不处理
            return 0;
        }

        // The first request and the last-session request always pass, whatever the set holds.
        if (isFirst == true || isLastSession) {
            return 0;
        }

        if (TextUtils.isEmpty(posId) || allowedIds == null || !allowedIds.contains(posId)) {
            // 无广告位id或非配置的广告位id，不处理
            return 0;
        }

        resetIfNewDay();
        // Looks up the key built from token in the set that reportFailure fills with keys built
        // from posId.
        if (seenKeys.contains(keyOf(token))) {
            // 今天已上报过，按百分比拦截
            if (new Random().nextInt(100) < percent) {
                // 日志用
                ReportManager.getInstance().log(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + token
                );
                // nextInt(100) yields 0 to 99, so with percent 30 the values 0 to 29 block: 30 in
                // 100 calls. A percent of 100 or more always blocks, and 0 or less never does.
                // Every other path returns 0.
                return 5;
            } else {
                // 日志用
                ReportManager.getInstance().log(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + token
                );
            }
        }

        return 0;
    }

    @Override
    public void reportFailure(String token, String posId, String type,
                              int code, String message) {
        // 配置未开启或类型不符时不处理
        if (!enabled) {
            return;
        }

        if (!StringDecoder.decode("").equals(type)) {
            return;
        }

        resetIfNewDay();
        // A matching failure adds the key, and any other result for the same posId removes it, so
        // the key stays in the set only until a different outcome is reported.
        if (code == targetType && tag.equals(message)) {
            // 符合条件，记录key
            boolean added = seenKeys.add(keyOf(posId));
            if (added) {
                ReportManager.getInstance().log(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + posId + "   " + token
                );
            }
        } else {
            // 否则从集合中移除
            if (seenKeys.remove(keyOf(posId))) {
                ReportManager.getInstance().log(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + posId + "   " + token + code + "  " + message
                );
            }
        }
    }
}
