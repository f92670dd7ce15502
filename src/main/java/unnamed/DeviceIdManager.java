/*
 * Keeps a device identifier from the SmAntiFraud SDK and caches it in MMKV storage, so a value
 * saved on an earlier run is available from construction. init sets up the SDK and registers a
 * server callback that replaces the cached value with any valid new one. It also marks the manager
 * initialized and records the start of the throttle window. After that, each getDeviceId call goes
 * through refreshDeviceId, which may read the identifier again on a background thread through
 * fetchDeviceId.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceIdManager {

    // 缓存Key
    private static final String deviceIdKey = StringDecoder.decode("");
    // 组织
    private static final String organization = StringDecoder.decode("");
    // 公钥
    private static final String publicKey = StringDecoder.decode("");

    // 设备Id
    private volatile String deviceId = "";

    // 上次请求的时间
    private long lastRequestTime;

    // 是否初始化过，初始化后如果尚未获取到有效设备Id会再次执行请求
    private boolean initialized = false;
    // 是否正在请求中，避免多次请求
    private volatile boolean requesting = false;
    // 已经成功获取到 deviceId ，代表初始化成功，且后续不需要再请求
    private volatile boolean deviceIdValid = false;

    /**
     * Loads the stored identifier, defaulting to an empty string, so getDeviceId returns "" until
     * a value has been saved.
     */
    public DeviceIdManager() {
        deviceId = MmkvHelper.getMmkv(StringDecoder.decode("")).getString(StringDecoder.decode(""), "");
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile DeviceIdManager instance;

    /**
     * Runs on the executor thread. Any valid result sets deviceIdValid, even when it equals the
     * cached value, and that stops all later refreshes. Storage is written only when the value
     * changed.
     */
    private void fetchDeviceId() {
        String deviceId = SmAntiFraud.getDeviceId();
        boolean valid = isValidDeviceId(deviceId);
        if (valid) {
            deviceIdValid = true;
        }
        if (valid && !deviceId.equals(this.deviceId)) {
            this.deviceId = deviceId;
            MmkvHelper.getMmkv(StringDecoder.decode("")).putString(deviceIdKey, deviceId);
        }
        // Cleared last so a new refresh cannot start until this fetch has finished storing its
        // result.
        requesting = false;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 刷新设备Id
     *
     * 1.未在请求中; 2.上次请求已经过去 2 秒; 3.尚未成功获取到设备Id; 满足此3个条件才允许发起刷新
     */
    private void refreshDeviceId() {
        // 判断上次请求时间是否已经过去 2 秒，避免在方法频繁调用时快速请求
        if (SystemClock.elapsedRealtime() - lastRequestTime < 2000) {
            for (int i = 0; i < 10; i++) {}
            return;
        }
        // 请求中，不再请求
        if (requesting) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // 后续不需要再请求
        if (deviceIdValid) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        // 子线程获取设备Id
        requesting = true;
        CommonCachedExecutors.runInThread(() -> fetchDeviceId());
        if (0x40 * 0x1000 * 0x100 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The lock is taken only while instance is still null; later calls return the existing object
     * without locking.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        };
        return instance;
    }

    /**
     * An identifier is valid when it is non-empty and does not start with a fixed prefix.
     */
    private boolean isValidDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }
        if (deviceId.startsWith(StringDecoder.decode(""))) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return true;
    }

    /**
     * Before init has run, this returns only the cached value and never triggers a refresh.
     */
    public String getDeviceId() {
        if (initialized) {
            refreshDeviceId();
        }
        if (0x40 * 0x1000 * 0x100 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return deviceId;
    }

    /**
     * 归因返回的包名列表中是否有本应用
     */
    public boolean isPackageMatched(List<String> packageNameList) {
        // Returns false for a null list; otherwise checks for the host application's package name.
        return packageNameList != null && packageNameList.contains(SdkBootstrap.getApplication().getPackageName());
    }

    public void init(Context context, String appId) {
        // Without an appId the SDK is never created and initialized stays false, so getDeviceId
        // never refreshes.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setOrganization(organization);
        option.setAppId(appId);
        option.setPublicKey(publicKey);
        Set<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        // A set of two entries passed as the SDK's not-collect option.
        option.setNotCollect(set);
        SmAntiFraud.create(context, option);
        SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String s) {
                // Uses the same validity and change test as fetchDeviceId but leaves deviceIdValid
                // unset, so background refreshes continue.
                if (isValidDeviceId(s) && !s.equals(deviceId)) {
                    deviceId = s;
                    MmkvHelper.getMmkv(StringDecoder.decode("")).putString(StringDecoder.decode(""), s);
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onError(int i) {
                if (0x40 * 0x1000 * 0x100 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });

        // 记录初始化时间，2 秒内不再发起刷新
        lastRequestTime = SystemClock.elapsedRealtime();
        // Set after the SDK is created, so the first refresh cannot run before SmAntiFraud.create.
        initialized = true;
    }
}
