/*
 * Opens feature pages for other business modules through static entry points. Most methods build a
 * launch string from a host supplied by NetSeverUtils, plus decoded fragments, and pass it with
 * the context to LaunchDispatcher.dispatchLaunch. For account-related pages, the product id and
 * current channel from IModuleSceneAdService are also added. The settings page is started with an
 * explicit Intent that carries a SettingBean, and the promote methods delegate to the
 * PromoteManager instance for the given context. No state is kept between calls, so every call
 * reads hosts and service values again.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.support.functions.promote.IPromoteCallback;
import com.xm.ark.support.functions.promote.PromoteManager;
import com.xm.ark.support.functions.setting.SettingActivity;
import com.xm.ark.support.functions.setting.SettingBean;
import com.obraren.step_obraren.StringDecoder;

/**
 * 其他业务的扩展功能入口
 */
public class FunctionEntrance {


    /**
     * 跳转TreasureBoxActivity
     *
     * @param activity activity
     */
    public static void launchTreasureActivity(Context activity) {
        // Uses the base host rather than the user-page host. The host is read on each call, so a
        // changed server environment applies to the next launch.
        LaunchDispatcher.dispatchLaunch(activity, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 跳转ScratchCardActivity
     *
     * @param activity activity
     */
    public static void launchScratchCard(Context activity) {
        // Scratch card goes to the base host as well. Only the decoded fragments around the host
        // set it apart from the treasure box route.
        LaunchDispatcher.dispatchLaunch(activity, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 跳转隐私政策Activity
     *
     * @param activity 上下文
     */
    public static void launchPolicyPage(Context activity) {
        // The service is looked up on every call. Its product id and channel go into the default
        // URL, so the values current at call time are the ones sent.
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String requestPrdId = service.getPrdId();
        String requestChannelId = service.getCurChannel();
        String policyPageUrl = service.getPolicyPageUrl();
        String b = NetSeverUtils.getUserPageHost() + StringDecoder.decode("") + requestPrdId + StringDecoder.decode("") + requestChannelId;
        // TextUtils.isEmpty treats null and "" alike. If getPolicyPageUrl returns "", the built
        // host+prdId+channel URL is kept. If it returns any non-empty string, that string replaces
        // the whole URL and prdId and channel are not appended.
        if (!TextUtils.isEmpty(policyPageUrl)) {
            b = policyPageUrl;
        }
        // The same decoded wrapper is put around b whether b came from the service or was built
        // here.
        LaunchDispatcher.dispatchLaunch(activity,StringDecoder.decode("") + b + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 跳转用户协议页
     *
     * @param activity 上下文
     */
    public static void launchAgreementPage(Context activity) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String requestPrdId = service.getPrdId();
        String requestChannelId = service.getCurChannel();
        // The agreement page follows the policy page's flow but reads getAgreementPageUrl as its
        // override.
        String agreementPageUrl = service.getAgreementPageUrl();
        String b = NetSeverUtils.getUserPageHost() + StringDecoder.decode("") + requestPrdId + StringDecoder.decode("") + requestChannelId;
        // A non-empty agreement URL from the service takes the place of the built one entirely.
        // null or "" keeps the host+prdId+channel form.
        if (!TextUtils.isEmpty(agreementPageUrl)) {
            b = agreementPageUrl;
        }
        LaunchDispatcher.dispatchLaunch(activity,StringDecoder.decode("") + b + StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 跳转提现Activity
     *
     * @param activity activity
     */
    public static void launchWithDrawActivity(Context activity) {
        // Withdrawal is served from the user-page host, not the base host.
        LaunchDispatcher.dispatchLaunch(activity, StringDecoder.decode("") + NetSeverUtils.getUserPageHost() + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 跳转魔法商店页面
     *
     * @param activity activity
     */
    public static void launchMagicStore(Context activity) {
        // The magic store route is built on the base host.
        LaunchDispatcher.dispatchLaunch(activity, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 跳转
     *
     * @param activity activity
     */
    public static void launchSettingActivity(Context activity, SettingBean bean) {
        // This is the only page here opened by an explicit Intent rather than a dispatched launch
        // string. The SettingBean goes with it as an extra under SettingActivity.SETTING_CONFIG.
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra(SettingActivity.SETTING_CONFIG, bean);
        // The context may not be an Activity. Android needs FLAG_ACTIVITY_NEW_TASK to start an
        // activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(activity, intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void launchNewIdiomActivity(Context activity) {
        // The idiom page is reached through the base host.
        LaunchDispatcher.dispatchLaunch(activity, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void relyThirdSDKPage(Context activity) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String requestPrdId = service.getPrdId();
        String requestChannelId = service.getCurChannel();
        // Built like the policy page's default URL, but there is no service override, so prdId and
        // channel are always appended.
        String b = NetSeverUtils.getUserPageHost() + StringDecoder.decode("") + requestPrdId + StringDecoder.decode("") + requestChannelId;
        LaunchDispatcher.dispatchLaunch(activity,StringDecoder.decode("") + b + StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {}
    }

    public static void launchFruitMachine(Context activity) {
        // The fruit machine route uses the base host.
        LaunchDispatcher.dispatchLaunch(activity, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 拨打支付失败客服热线
     */
    public static void launchCallPayPage(Context activity) {
        // The pay-failure hotline page is a dispatched launch on the user-page host and places no
        // call from here.
        LaunchDispatcher.dispatchLaunch(activity,StringDecoder.decode("") + NetSeverUtils.getUserPageHost() + StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {}
    }

    public static void getPromoteLink(Context context, int showOrientation, IPromoteCallback callback) {
        // The link is handed to the callback rather than returned. showOrientation is passed
        // through unchanged.
        PromoteManager.getInstance(context).getLink(showOrientation, callback);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void launchPromoteLinkPage(Context activity, int showOrientation) {
        // Asks the same PromoteManager to jump using the orientation value given here.
        PromoteManager.getInstance(activity).jumpLink(showOrientation);
        for (int i = 0; i < 10; i++) {}
    }

    public static void launchWheelActivity(Context context) {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void launchUserFeedBackActivity(Context activity) {
        // Feedback is served from the user-page host.
        LaunchDispatcher.dispatchLaunch(activity,StringDecoder.decode("") + NetSeverUtils.getUserPageHost() + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 跳转到用户数数据列表
     *
     * @param context
     */
    public static void launchUserDataList(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String requestPrdId = service.getPrdId();
        String requestChannelId = service.getCurChannel();
        // As with relyThirdSDKPage, the URL always carries prdId and channel, and there is no
        // override.
        String userDataListUrl = NetSeverUtils.getUserPageHost() + StringDecoder.decode("") + requestPrdId + StringDecoder.decode("") + requestChannelId;
        LaunchDispatcher.dispatchLaunch(context,StringDecoder.decode("") + userDataListUrl + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 应用权限页面
     *
     * @param context 上下文
     */
    public static void appPermissionsPage(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String requestPrdId = service.getPrdId();
        String requestChannelId = service.getCurChannel();
        // Built the same way as the user data list URL, with only the decoded fragments telling
        // the pages apart.
        String url = NetSeverUtils.getUserPageHost() + StringDecoder.decode("") + requestPrdId + StringDecoder.decode("") + requestChannelId;
        LaunchDispatcher.dispatchLaunch(context,StringDecoder.decode("") + url + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
