package com.xm.ark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.qq.e.comm.managers.GDTAdSdk;
import com.quavafen.stepaward.LocalServer;
import com.quavafen.stepaward.StartTest;
import com.quavafen.stepaward.StepApplication;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.gdtcore.GDTAdLoaderGenerator;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.widget.AppWidgetUpdateService;
import com.xm.ark.support.functions.widget.BaseWidgetView;
import com.xm.ark.support.functions.widget.NewAppWidget;
import com.xm.ark.support.functions.widget.WidgetApi;
import com.xm.wifi.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import unnamed.BaiduVideoNativeAd;
import unnamed.FreshProcess;

/**
 * The SDK's parts that its start begins, from the app's Application: the image loader that the ad views and the reward
 * dialog draw the server's pictures with (launch, agree), the widget's update service (the launcher enables it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StepApplication.class)
public class SdkFromStartTest {

    private final LocalServer server;

    public SdkFromStartTest() throws IOException {
        server = new LocalServer();
    }

    /** A fresh install, as for the start's own tests; a background thread's crash goes to the log (see StartTest). */
    @Before
    public void freshInstall() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Screens.app();
        FreshProcess.singletons(FloatWindowManager.class, DeviceActivateManager.class);
    }

    @After
    public void leaveNoneOfIt() throws Exception {
        server.close();
        GDTAdSdk.setStandInImageUrl("");
        NewAppWidget.setIWidgetUpdateListener(null);
        freshInstall();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** A Baidu self-rendered ad with the given video address and duration (nothing else is read here). */
    private static NativeResponse baiduAd(String videoUrl, int duration) {
        return (NativeResponse) Proxy.newProxyInstance(NativeResponse.class.getClassLoader(),
                new Class<?>[]{NativeResponse.class},
                (ad, method, args) -> method.getName().equals("getVideoUrl") ? videoUrl : duration);
    }

    private static int drawnWidth(ImageView view) {
        return view != null && view.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    private static ImageView firstImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView image = firstImage(((ViewGroup) view).getChildAt(i));
            if (image != null) {
                return image;
            }
        }
        return null;
    }

    /** A self-rendered ad shown into a banner container draws its picture in the feed style's banner. */
    @Test
    public void aFeedAdShownDrawsThePictureFromTheServerInItsBanner() throws Exception {
        StartTest.agreeAtTheLaunch();
        server.answer(png(64, 36));
        GDTAdSdk.setStandInImageUrl(server.url() + "banner.png");
        // the network's SDK as its source starts it with an app id (the app's ids are hidden)
        GDTAdSdk.init(RuntimeEnvironment.getApplication(), "1110");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(7);
        item.setAdId("g7");
        AdLoader loader = new GDTAdLoaderGenerator().createLoader(activity, new GDTSource(), item,
                new AdListenerAdapter(), params, "pos");

        loader.load();
        ShadowLooper.idleMainLooper();
        loader.show(activity);
        ViewGroup banner = container.findViewById(com.xm.ark.R.id.advanced_view_container);

        assertTrue(Screens.idleUntil(() -> drawnWidth(firstImage(banner)) == 64, 10000));
    }

    /** A video banner in the vertical style that has no size at the first layout takes its height once laid out. */
    @Test
    public void aVerticalVideoBannerNotYetLaidOutTakesItsHeightAtTheNextLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        page.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        page.setVisibility(View.GONE);
        activity.setContentView(page);
        AdvancedBannerRender render = new AdvancedBannerRender(container);
        render.setImageStyle(AdvancedBannerRender.ImageStyle.VERTICAL);

        render.render(new BaiduVideoNativeAd(activity, baiduAd("v.mp4", 15), null));
        ShadowLooper.idleMainLooper();
        page.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(container.getWidth() > 0);
        assertEquals(container.getWidth() * 16 / 9, container.getHeight());
    }

    /** A Baidu ad without a video (no address, or no duration) gives no video view: the banner draws its images. */
    @Test
    public void aBaiduAdWithoutAVideoGivesNoVideoView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertNull(new BaiduVideoNativeAd(activity, baiduAd("", 15), null).getAdvancedView());
        assertNull(new BaiduVideoNativeAd(activity, baiduAd("v.mp4", 0), null).getAdvancedView());
    }

    /** The reward dialog draws its title image from the server. */
    @Test
    public void theRewardDialogDrawsItsTitleImageFromTheServer() throws Exception {
        StartTest.agreeAtTheLaunch();
        // the loader reads the picture twice (its size, then its pixels) when it keeps no copy on disk
        server.answer(png(48, 16)).answer(png(48, 16));
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setHasShowTitleImage(server.url() + "title.png");
        // the dialog's key: the support service's intent puts the bean and the path under one hidden key (see
        // GeneralWinningDialogTest)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralWinningDialog.class)
                .putExtra(GeneralWinningDialog.CONFIG_JSON_OBJECT, bean);
        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, intent).create().get();
        ImageView title = dialog.findViewById(R.id.sceneadsdk_title_image);

        assertTrue(Screens.idleUntil(() -> drawnWidth(title) == 48, 10000));
    }

    /** The launcher enables the SDK's widget: its update service starts and refreshes the widget every 3 s. */
    @Test
    public void enablingTheSdkWidgetStartsItsUpdateServiceWhichRefreshesTheWidget() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger refreshes = new AtomicInteger();
        // the widget's view as an app of the SDK gives it
        WidgetApi.setWidgetViewGenerator(new BaseWidgetView() {
            @Override
            protected void bindViews(RemoteViews views) {
                refreshes.incrementAndGet();
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.new_app_widget;
            }

            @Override
            public void updateWidget(Object data) {
            }
        });

        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED)
                .setComponent(new ComponentName(app, NewAppWidget.class)));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppWidgetUpdateService.class.getName(), started.getComponent().getClassName());
        ServiceController<AppWidgetUpdateService> service =
                Robolectric.buildService(AppWidgetUpdateService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        service.destroy();

        assertEquals(3, refreshes.get());
    }
}
