/*
 * Contract for a provider, looked up through ARouter, that supplies app-wide configuration values
 * and the user's debug and privacy-consent state.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppConfigService extends IProvider {

    /** 获取服务器地址 */
    String getServerUrl();

    /** 获取应用Key */
    String getAppKey();

    /** 获取渠道代码 */
    String getChannelCode();

    /** 获取应用版本 */
    String getAppVersion();

    /** 获取配置 */
    AppSettings getSettings();

    /** 应用是否开启Debug模式 */
    boolean isDebugMode();

    /** 用户是否同意隐私协议 */
    boolean isPrivacyAccepted();
}
