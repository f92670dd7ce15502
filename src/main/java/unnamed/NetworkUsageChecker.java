/*
 * Works out the current connection kind and, on the branch whose name matches a decoded marker,
 * computes remaining mobile data from a stored quota, a billing start day and system network
 * statistics, then reports through StatsCallback. initialize registers a data-usage listener, runs
 * one update and registers a network-state receiver that repeats the update on every change. The
 * wifi-name permission guide is gated by permissionRequested and PermissionCache, so only one
 * guide is pending at a time.
 */
package unnamed;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.permissionx.guolindev.PermissionX;
import com.quavafen.charge.module.networkDataUsage.NetworkDataUsageListener;
import com.quavafen.charge.module.networkDataUsage.NetworkStateReceiver;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.base.utils.NetworkNameUtils;
import com.quavafen.stepaward.base.utils.MainThreadToast;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.MmkvUtils;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.math.BigDecimal;
import java.util.Calendar;

public class NetworkUsageChecker {

    private static NetworkUsageChecker instance;

    private Context appContext;

    /**
     * True while a guide opened by updateNetworkUsage is pending, so later updates return early
     * instead of opening another.
     */
    private boolean permissionRequested;

    /**
     * While null, updates still read the network state but report nothing.
     */
    private StatsCallback callback;

    private final String wifiLabel = StringDecoder.decode("");

    private final String mobileLabel = StringDecoder.decode("");

    /**
     * The context matters only on the first call; later calls reuse the stored instance.
     */
    public static NetworkUsageChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkUsageChecker.class) {
                if (instance == null) {
                    instance = new NetworkUsageChecker(context);
                }
            }
        }
        return instance;
    }

    private NetworkUsageChecker(Context context) {
        appContext = context.getApplicationContext();
    }

    private void checkNetworkUsage(FragmentActivity activity) {
        updateNetworkUsage(activity);
    }

    /**
     * networkName keeps its decoded default unless connected. networkType is a one-element array
     * so the guide's lambda can assign to it; the report below runs without waiting for that
     * lambda.
     */
    private void updateNetworkUsage(FragmentActivity activity) {
        String networkName = StringDecoder.decode("");
        String[] networkType = {""};
        if (NetworkUtils.isConnected()) {
            if (NetworkUtils.isWifiConnected()) {
                networkName = StringDecoder.decode("");
                // On API 26 and above, without the checked permission, the wifi name is not read
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && ContextCompat.checkSelfPermission(appContext, StringDecoder.decode(""))
                        != PackageManager.PERMISSION_GRANTED) { // 权限判断
                    // Skips this whole update, report included.
                    if (permissionRequested) {
                        return;
                    }
                    permissionRequested = true;
                    // After the guide closes, the request is recorded and the flag cleared
                    // whatever the grant result; when PermissionCache refuses, only a toast is
                    // shown.
                    if (PermissionCache.canRequest(StringDecoder.decode(""))) {
                        PermissionGuideActivity.start(
                                activity,
                                StringDecoder.decode(""),
                                (allGranted, grantedList, deniedList) -> {
                                    PermissionCache.markRequested(StringDecoder.decode(""));
                                    networkType[0] = NetworkNameUtils.getNetworkName(appContext);
                                    permissionRequested = false;
                                },
                                StringDecoder.decode(""));
                    } else {
                        permissionRequested = false;
                        MainThreadToast.showToast(
                                CommonApp.getInstance().getContext(), StringDecoder.decode(""));
                    }
                } else {
                    // 获取 wifi 名称
                    networkType[0] = NetworkNameUtils.getNetworkName(appContext);
                }
            } else {
                // On mobile data, networkType is the name of NetworkUtils' type enum constant.
                networkName = StringDecoder.decode("");
                // 获取网络类型
                NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
                networkType[0] = type.name();
            }
        }
        if (callback != null) {
            // Only this branch computes a quota; otherwise the report carries empty text and
            // false.
            if (networkName.contains(StringDecoder.decode(""))) {
                float totalMb = MmkvUtils.getFloat(StringDecoder.decode(""), 0f);
                int beginDay = MmkvUtils.getInt(StringDecoder.decode(""), 0);
                // A start day outside 1 to 31, including the unset default 0, reports decoded
                // fallback text and false.
                if (beginDay <= 0 || beginDay >= 32) {
                    callback.report(networkName, networkType[0], StringDecoder.decode(""), false);
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
                int nowMonth = calendar.get(Calendar.MONTH);
                calendar.set(Calendar.DAY_OF_MONTH, beginDay);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                // Example: today is the 5th and the start day is the 20th, so the period began on
                // the 20th of last month; lenient Calendar turns month -1 in January into December
                // of the year before.
                if (nowDay < beginDay) { // 如果当前日<起始日，起始日需要置为上个月
                    calendar.set(Calendar.MONTH, nowMonth - 1);
                }
                // 获取网络统计信息
                long mobileTotalBytes = 0;
                long startTime = calendar.getTimeInMillis();
                // Below API 23, used mobile bytes stay 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mobileTotalBytes = NetworkStatsHelper.getInstance((NetworkStatsManager) appContext.getSystemService(StringDecoder.decode("")))
                            .getMobileTotalBytes(appContext, startTime);
                }
                // 补给流量
                float addGb = MmkvUtils.getFloat(StringDecoder.decode(""), 0f);
                // Remains 0 unless the top-up amount is non-zero; the stored value is multiplied
                // by 1024³ to give bytes.
                float addBytes = 0f;
                if (addGb != 0) {
                    addBytes = MmkvUtils.getFloat(StringDecoder.decode(""))*1024f*1024f*1024f;
                }
                // 转换为字节
                long totalBytes = new BigDecimal(totalMb*1024f*1024f*1024f).longValue();
                // 剩余流量
                long remainedBytes = (long) (totalBytes - mobileTotalBytes - addBytes);
                // 是否超过限额了
                boolean hasExceed = remainedBytes < 0;
                // Example: stored quota 2 becomes 2147483648 bytes; with 1000000000 used and no
                // top-up, the remainder is 1147483648 and not exceeded. The absolute value is
                // formatted, so overruns show a decoded prefix rather than a minus sign.
                String[] size = FileSizeFormatter.formatSize(Math.abs(remainedBytes), 1);
                // Threshold stored in the same units and converted the same way; the last report
                // argument is true when the remainder falls below it.
                float totalGb = MmkvUtils.getFloat(StringDecoder.decode(""), 0f);
                long totalGbL = new BigDecimal(totalGb*1024f*1024f*1024f).longValue();
                callback.report(
                        networkName,
                        networkType[0],
                        (hasExceed ? StringDecoder.decode("") : "") + size[0] + size[1],
                        remainedBytes < totalGbL);
            } else {
                callback.report(networkName, networkType[0], "", false);
            }
        }
    }

    /**
     * The anonymous listener overrides nothing, so it relies on the interface's default methods.
     */
    private void registerDataUsageListener(final FragmentActivity activity) {
        ListenerRegistry.getInstance(appContext).addListener(new NetworkDataUsageListener() {});
    }

    /**
     * One immediate update, then the receiver reruns the update through checkNetworkUsage on each
     * network state change.
     */
    private void startMonitoring(FragmentActivity activity) {
        updateNetworkUsage(activity);
        NetworkStateReceiver.register(appContext, () -> checkNetworkUsage(activity));
    }

    /**
     * Registers the listener before monitoring, so the listener is in place before the first
     * update runs.
     */
    public void initialize(FragmentActivity activity) {
        ensureInitialized();
        registerDataUsageListener(activity);
        startMonitoring(activity);
    }

    /**
     * If already granted, completes at once without calling initialize. Otherwise the guide's
     * callback completes and then initializes whatever was granted. When PermissionCache refuses,
     * only a toast is shown and callback is never invoked.
     */
    public void requestPermission(FragmentActivity activity, PermissionRequestCallback callback) {
        if (PermissionX.isGranted(ActivityUtils.getTopActivity(), StringDecoder.decode(""))) {
            callback.onComplete();
            return;
        }
        if (PermissionCache.canRequest(StringDecoder.decode(""))) {
            PermissionGuideActivity.start(
                    activity,
                    StringDecoder.decode(""),
                    (allGranted, grantedList, deniedList) -> {
                        PermissionCache.markRequested(StringDecoder.decode(""));
                        callback.onComplete();
                        initialize(activity);
                    },
                    StringDecoder.decode(""));
        } else {
            permissionRequested = false;
            MainThreadToast.showToast(
                    CommonApp.getInstance().getContext(), StringDecoder.decode(""));
        }
    }

    private void ensureInitialized() {
    }

}
