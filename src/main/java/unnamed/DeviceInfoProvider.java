/*
 * Declares the app, user, device and locale values that other modules read through ARouter;
 * extending IProvider lets an implementation be registered and fetched as an ARouter service by
 * this interface type.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface DeviceInfoProvider extends IProvider {

    String getAppName();

    String getPackageName();

    String getAppChannel();

    int getAppVersionCode();

    String getAppKey();

    String getPrdId();

    int getNetMode();

    String getUserId();

    String getRegion();

    String getDeviceId();

    String getAndroidId();

    String getOaid();

    boolean isDisableAndroidId();

    int getBuildNumber();

    String getOsVersion();

    String getBrand();

    String getModel();

    String getManufacturer();

    int getScreenWidth();

    int getScreenHeight();

    String getUserAgent();

    String getCountryCode();

    String getLanguage();

    String getTimeZone();
}
