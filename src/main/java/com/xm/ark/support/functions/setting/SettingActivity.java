/*
 * Builds the settings screen, showing or hiding each row from a SettingBean and keeping a
 * notification on/off switch that is saved between visits. onCreate reads the saved switch state
 * from shared preferences, takes the SettingBean from the launching Intent, binds the views, then
 * applies the bean's flags to row visibility. That order matters: applySettingVisibility uses both
 * settingBean and every bound view, so it must run after loadSettingBean and initView. Taps reach
 * onClick, which picks the target by view id and opens a page through FunctionEntrance or
 * SdkBootstrap, or flips, redraws and saves the notification switch.
 */
package com.xm.ark.support.functions.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.base.views.base.BaseActivity;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.utils.StatusBarUtil;
import com.obraren.step_obraren.StringDecoder;

/**
 * 系统设置界面
 *
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which a caller puts the SettingBean; loadSettingBean reads the extra
     * with this same key.
     */
    public static final String SETTING_CONFIG = StringDecoder.decode("");

    /**
     * Index 0 is the image for "on" and index 1 for "off"; refreshNotificationSwitch depends on
     * this order.
     */
    private static int[] switchImageIds = {R.mipmap.scenesdk_setting_switch_on, R.mipmap.scenesdk_setting_switch_off};

    private ImageView backButton;                                               // 返回按钮
    private RelativeLayout privacyPanel;                                        // 隐私政策
    private RelativeLayout userTermPanel;                                       // 用户协议
    private RelativeLayout sdkListPanel;                                        // SDK列表
    private RelativeLayout permissionPanel;                                     // 权限申请
    private RelativeLayout rollbackPanel;                                       // 版本回退
    private RelativeLayout feedbackPanel;                                       // 意见反馈
    private TextView logoutAccountText;                                         // 注销按钮
    private RelativeLayout notificationPanel;                                   // 通知面板
    private ImageView notificationSwitch;                                       // 通知开关
    private RelativeLayout userDataPanel;
    /**
     * In-memory copy of the saved preference, read once in onCreate; after that only onClick
     * changes it, and it writes each change back to prefs.
     */
    private boolean notificationEnabled;                                        // 通知推送是否开启
    /**
     * Never null once loadSettingBean has run, because a missing extra is replaced with a default
     * bean.
     */
    private SettingBean settingBean;                                            // 设置项配置数据
    /**
     * Created in onCreate before any view gets a listener, so onClick can always write through it.
     */
    private SharePrefenceUtils prefs;

    /**
     * Every bound view registers this activity as its click listener, so each of these ids needs a
     * branch in onClick to do anything on tap.
     */
    private void initView() {                                                   // 绑定UI，添加监听
        backButton = this.findViewById(R.id.setting_back);
        notificationPanel = this.findViewById(R.id.notification_panel);
        privacyPanel = this.findViewById(R.id.privacy_panel);
        userTermPanel = this.findViewById(R.id.user_term_panel);
        sdkListPanel = this.findViewById(R.id.sdk_list_panel);
        permissionPanel = this.findViewById(R.id.permission_panel);
        rollbackPanel = this.findViewById(R.id.rollback_panel);
        feedbackPanel = this.findViewById(R.id.feedback_panel);
        logoutAccountText = this.findViewById(R.id.setting_logout_account);
        // The logout label is replaced only for the InfoClear logout style; any other style keeps
        // the text from the layout.
        if (SdkBootstrap.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
            logoutAccountText.setText(StringDecoder.decode(""));
        }
        notificationSwitch = this.findViewById(R.id.setting_open_notification);
        userDataPanel = this.findViewById(R.id.user_data_panel);

        backButton.setOnClickListener(this);
        privacyPanel.setOnClickListener(this);
        userTermPanel.setOnClickListener(this);
        sdkListPanel.setOnClickListener(this);
        permissionPanel.setOnClickListener(this);
        rollbackPanel.setOnClickListener(this);
        feedbackPanel.setOnClickListener(this);
        logoutAccountText.setOnClickListener(this);
        notificationSwitch.setOnClickListener(this);
        userDataPanel.setOnClickListener(this);
    }

    /**
     * Shows the "on" image when notificationEnabled is true and the "off" image otherwise; it runs
     * once during setup and again after every toggle.
     */
    private void refreshNotificationSwitch() {                                  // 根据缓存开关值，刷新UI
        notificationSwitch.setImageResource(notificationEnabled ? switchImageIds[0] : switchImageIds[1]);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * A true flag makes its row VISIBLE and a false one makes it GONE, so hidden rows take no
     * space. The back button is not covered by the bean, so even a bean with all flags false
     * leaves it shown.
     */
    private void applySettingVisibility() {                                     // 根据缓存的配置数据，刷新UI的展示
        notificationPanel.setVisibility(settingBean.isShowPushMessage() ? View.VISIBLE : View.GONE);
        privacyPanel.setVisibility(settingBean.isShowPrivacy() ? View.VISIBLE : View.GONE);
        userTermPanel.setVisibility(settingBean.isShowUserTerm() ? View.VISIBLE : View.GONE);
        sdkListPanel.setVisibility(settingBean.isShowSDKList() ? View.VISIBLE : View.GONE);
        permissionPanel.setVisibility(settingBean.isShowPermission() ? View.VISIBLE : View.GONE);
        rollbackPanel.setVisibility(settingBean.isShowRollback() ? View.VISIBLE : View.GONE);
        feedbackPanel.setVisibility(settingBean.isShowFeedback() ? View.VISIBLE : View.GONE);
        logoutAccountText.setVisibility(settingBean.isShowLogoutAccount() ? View.VISIBLE : View.GONE);
        userDataPanel.setVisibility(settingBean.isUserDataList() ? View.VISIBLE : View.GONE);

        // The switch image is set only when the push row is shown; a hidden row keeps whatever
        // image the layout gives it.
        if (settingBean.isShowPushMessage()) {
            refreshNotificationSwitch();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Without the extra, a default bean is used, and since all its flags are true every row is
     * shown. Any other Serializable type stored under this key fails the cast with a
     * ClassCastException.
     */
    private void loadSettingBean() {                                            // 读取上个页面传进来的配置数据
        settingBean = (SettingBean) getIntent().getSerializableExtra(SETTING_CONFIG);
        if (settingBean == null) {
            settingBean = new SettingBean();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslate(this, false);
        setContentView(R.layout.sceneadsdk_support_activity_setting);
        // Preferences are opened with the application object from SdkBootstrap; the same store and
        // key are used again when onClick saves the switch.
        prefs = new SharePrefenceUtils(SdkBootstrap.getApplication(), StringDecoder.decode(""));
        // If nothing has been saved yet the default is false, so on first launch the switch shows
        // the "off" image.
        notificationEnabled = prefs.getBoolean(StringDecoder.decode(""), false);
        // Loading the bean and binding the views both come before applySettingVisibility, which
        // would fail on a null bean or an unbound view.
        loadSettingBean();
        initView();
        applySettingVisibility();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the ids registered in initView reach here; any other id skips every branch and is
        // still tracked at the end.
        int id = v.getId();
        if (id == R.id.setting_back) {                                      // 点击返回按钮
            finish();
        } else if (id == R.id.privacy_panel) {                              // 点击隐私政策
            FunctionEntrance.launchPolicyPage(this);
        } else if (id == R.id.user_term_panel) {                            // 点击用户协议
            FunctionEntrance.launchAgreementPage(this);
        } else if (id == R.id.sdk_list_panel) {                             // 点击SDK列表
            FunctionEntrance.relyThirdSDKPage(this);
        } else if (id == R.id.permission_panel) {                           // 点击权限申请
            FunctionEntrance.appPermissionsPage(this);
        } else if (id == R.id.rollback_panel) {                             // 点击版本回退
            // The rollback row hands this activity to SdkBootstrap.handleActivityResume.
            SdkBootstrap.handleActivityResume(this);
        } else if (id == R.id.feedback_panel) {                             // 点击意见反馈
            FunctionEntrance.launchUserFeedBackActivity(this);
        } else if (id == R.id.setting_logout_account) {                     // 点击注销账号
            // The logout row hands this activity to SdkBootstrap.openPageWithParams.
            SdkBootstrap.openPageWithParams(this);

        } else if (id == R.id.setting_open_notification) {                  // 点击通知推送
            // The order is flip, redraw, save. For example, false becomes true, the "on" image is
            // drawn, and true is stored under the same key onCreate reads, so the next visit opens
            // with the switch on.
            notificationEnabled = !notificationEnabled;
            refreshNotificationSwitch();
            prefs.putBoolean(StringDecoder.decode(""), notificationEnabled);
        } else if (id == R.id.user_data_panel) {
            FunctionEntrance.launchUserDataList(this);
        }
        // Runs for every tap, including the back button: finish() only asks for the activity to
        // close and does not end this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        for (int i = 0; i < 10; i++) {}
    }
}
