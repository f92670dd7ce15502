/*
 * Starts the SDK with one app id per network and, for each network's source, builds loaders
 * through AdComponentLoaderFactory for each listed ad type. It loads and shows them in a banner
 * container, and records the listener's callbacks in events. The CSJ bidding tests hand the loader
 * a server bid through applyS2sPrice together with a margin and offset saved in the global config.
 * They then check the prices, in cents, that it settles on for a win or a loss, and that a win
 * calls its notice URL on a LocalServer.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.kwad.sdk.api.KsAdSDK;
import com.quavafen.stepaward.LocalServer;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.baiducore.baiduSource;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.csjcore.CSJSource;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.kuaishoucore.KuaiShouSource;
import com.xm.ark.support.SupportTestStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfigCache;
import unnamed.CsjBiddingLoader;

/**
 * Each network's loaders, made by its generator for its source, load and show on the SDK stand-ins; a CSJ S2S bid
 * settles its win and loss prices.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {

    /**
     * These app ids are what SdkBootstrap.initSecondary gets for each network in startSdk.
     */
    private static final SceneAdParams PARAMS = new SceneAdParams() {
        @Override
        public String getCsjAppId() {
            return "5001";
        }

        @Override
        public String getGdtAppId() {
            return "1101";
        }

        @Override
        public String getBaiduAppId() {
            return "b001";
        }

        @Override
        public String getKuaiShouAppId() {
            return "90001";
        }
    };

    /**
     * JUnit makes a new test instance per method, so this list starts empty in each test. All
     * loaders made by create in one test share it.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private AdWorkerParams workerParams;

    @Before
    public void startSdk() {
        Application app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The support part of the SDK is started before initSecondary, which gets the network app
        // ids.
        SupportTestStart.startSdk();
        SdkBootstrap.initSecondary(app, PARAMS);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        workerParams = new AdWorkerParams();
        workerParams.setBannerContainer(container);
    }

    /**
     * Builds the config item from the arguments, using id "1001" and a best waiting time of 5000.
     * The factory picks the loader class by source and ad type; a null loader means there is none
     * for that pair, and the assertion message names both.
     */
    private AdLoader create(AdSource source, int adType, int property, double configEcpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(adType);
        item.setAdId("1001");
        item.setBestWaiting(5000);
        item.setThirdEcpm(configEcpm);
        item.setProperty(property);
        AdLoader loader = AdComponentLoaderFactory.createLoader(activity, source, item, new IAdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String msg) {
                events.add("failed");
            }

            @Override
            public void onAdShowed() {
                events.add("showed");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onVideoFinish() {
                events.add("video");
            }

            @Override
            public void onRewardFinish() {
                events.add("reward");
            }

            @Override
            public void onStimulateSuccess() {
                events.add("stimulate");
            }

            @Override
            public void onAdShowFailed() {
                events.add("showFailed");
            }
        }, workerParams, "p1");
        assertNotNull(source.getClass().getSimpleName() + " type " + adType, loader);
        // Every loader gets a SceneAdRequest for position "p1", the same position passed to the
        // factory.
        loader.setSceneAdRequest(new SceneAdRequest("p1"));
        return loader;
    }

    /** Loads and shows each ad type of the network; answers the events of the last one. */
    private List<String> loadAndShow(AdSource source, int... adTypes) {
        for (int adType : adTypes) {
            events.clear();
            AdLoader loader = create(source, adType, 0, 8.0);
            loader.load();
            // Load callbacks are posted to the main looper, so loadSucceed can only be read after
            // it is idled.
            ShadowLooper.idleMainLooper();
            assertTrue(loader.getClass().getSimpleName() + " type " + adType, loader.loadSucceed);
            loader.show(activity);
            ShadowLooper.idleMainLooper();
            // Only the first event is checked here; an empty list gives "" so the failure message
            // names the loader class.
            assertEquals(loader.getClass().getSimpleName(), "showed", events.isEmpty() ? "" : events.get(0));
            // Emptied so that the next type's banner is not added beside the previous one.
            workerParams.getBannerContainer().removeAllViews();
        }
        return events;
    }

    @Test
    public void csjLoadersLoadAndShowEachTypeAndTheRewardVideoRewards() {
        // The last type, 2, leaves the reward video's full sequence, which must end in "closed".
        List<String> last = loadAndShow(new CSJSource(), 1, 4, 5, 6, 7, 8, 12, 15, 16, 17, 20, 21, 23, 25, 26, 27, 2);
        assertEquals(List.of("showed", "video", "stimulate", "reward", "closed"), last);
    }

    @Test
    public void gdtLoadersLoadAndShowEachTypeAndTheInterstitialCloses() {
        List<String> last = loadAndShow(new GDTSource(), 3, 6, 7, 10, 12, 13, 23, 9);
        assertEquals(List.of("showed", "closed"), last);
    }

    @Test
    public void baiduLoadersLoadAndShowEachTypeAndTheRewardVideoRewards() {
        List<String> last = loadAndShow(new baiduSource(), 1, 2, 3, 4, 6, 5);
        assertEquals(List.of("showed", "video", "reward", "stimulate", "closed"), last);
    }

    @Test
    public void kuaishouLoadersLoadAndShowEachTypeAndReportTheSdkPriceFromCents() {
        loadAndShow(new KuaiShouSource(), 2, 6, 7);
        // The SDK's price is set to 1234 cents. The loader divides by 100, so its ecpm is 12.34.
        KsAdSDK.setStandInEcpm(1234);
        AdLoader rewardVideo = create(new KuaiShouSource(), 1, 0, 8.0);
        rewardVideo.load();
        ShadowLooper.idleMainLooper();
        assertEquals(12.34, rewardVideo.getEcpm(), 0.001);
    }

    /** The bid server's answer, handed to the loader as its bid request does (that request's URL is hidden). */
    private static AbstractBiddingLoader answerBid(AdLoader loader, double price, String winUrl, String lossUrl)
            throws Exception {
        // The private bidToken is set to "markup", the same value passed as the markup below. The
        // loader must be a CsjBiddingLoader, otherwise set throws.
        Field bidToken = CsjBiddingLoader.class.getDeclaredField("bidToken");
        bidToken.setAccessible(true);
        bidToken.set(loader, "markup");
        AbstractBiddingLoader bidder = (AbstractBiddingLoader) loader;
        // The win and loss notice URLs are each passed as a one-element JSON array string.
        bidder.applyS2sPrice("markup", price, JSON.toJSONString(List.of(winUrl)), JSON.toJSONString(List.of(lossUrl)));
        return bidder;
    }

    private static void bidMarginAndOffset(String margin, String offset) {
        GlobalConfigBean config = new GlobalConfigBean();
        // One default type config is saved with the margin (winPrice) and the offset (lossPrice).
        config.configs = List.of(new GlobalConfigBean.PositionAdTypeConfig());
        config.winPrice = margin;
        config.lossPrice = offset;
        AdConfigCache.saveGlobalConfig(config);
    }

    @Test
    public void csjS2sBidWinPaysTheBestOtherPricePlusTheMarginInCentsAndCallsTheWinNotice() throws Exception {
        bidMarginAndOffset("0.5", "1");
        try (LocalServer server = new LocalServer()) {
            server.answer("");
            // The bid price of 30.0 replaces the config ecpm of 8.0, as the next assertion checks.
            AbstractBiddingLoader csj = answerBid(create(new CSJSource(), 2, 5, 8.0), 30.0,
                    server.url() + "win", server.url() + "loss");
            assertEquals(30.0, csj.getEcpm(), 0.001);

            csj.biddingECPMWin(create(new baiduSource(), 4, 0, 20.0));

            // The best other price is 20.0 and the margin 0.5, so 20.5 × 100 = 2050 cents.
            assertEquals(2050, csj.winEcpmCent);
            assertTrue(csj.isBiddingStatusSuccess());
            // The win notice is sent off the test thread, so this polls for up to 5 s of real time
            // for it to arrive.
            for (int i = 0; i < 250 && server.requests.isEmpty(); i++) {
                Thread.sleep(20);
            }
            assertTrue(server.requests.toString(), server.requests.get(0).startsWith("GET /win"));
        }
    }

    @Test
    public void csjS2sBidLossReportsTheWinnerPricePlusTheOffsetRoundedDownInCents() throws Exception {
        bidMarginAndOffset("0.5", "1");
        AbstractBiddingLoader csj = answerBid(create(new CSJSource(), 2, 5, 8.0), 30.0, "http://127.0.0.1:9/win",
                "http://127.0.0.1:9/loss");

        csj.biddingECPMLoss(create(new baiduSource(), 4, 0, 35.7));

        // The winner's 35.7 plus the offset 1 gives 36.7, rounded down to 36, which is 3600 cents.
        assertEquals(3600, csj.ecpmCent);
        assertTrue(csj.isBiddingStatusLoss());
    }

    @Test
    public void csjS2sBidRequestThatFailsGivesWayToTheNextLoader() throws Exception {
        // No LocalServer is running in this test, so the loader's bid request fails.
        AdLoader csj = create(new CSJSource(), 2, 5, 8.0);
        csj.load();
        for (int i = 0; i < 250 && !csj.isBiddingStatusS2sHasLoadNoAd(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(csj.isBiddingStatusS2sHasLoadNoAd());
        // A failed bid reports nothing to the listener, not even "failed"; the only sign of it is
        // the loader's status.
        assertEquals(List.of(), events);
    }
}
