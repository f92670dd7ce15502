/*
 * Holds three static flags (video ready, splash shown, ad enabled) and publishes one SDK event
 * whenever a setter call leaves all three true. Each setter writes its flag and then calls
 * maybeReport, so while all three stay true every further setter call publishes the event again.
 * resetFlags clears only the splash and video flags and never reports.
 */
package unnamed;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.obraren.step_obraren.StringDecoder;

public class AdGate {

    private static boolean  videoReady  = false;
    private static boolean  splashShown = false;
    /**
     * Because this starts false, no event can be published until setAdEnabled(true) has been
     * called.
     */
    private static boolean  adEnabled   = false;  // 默认关


    /**
     * 设置开关，三个状态都为true时上报
     *
     * @param adEnable 是否开启
     */
    public static void setAdEnabled(boolean adEnable) {
        adEnabled = adEnable;
        maybeReport();
    }

    /**
     * 重置开屏和视频的状态
     */
    public static void resetFlags() {
        splashShown = false;
        videoReady = false;
    }


    // 三个状态都满足时上报事件
    public static void maybeReport() {
        // Runs after every setter, so the call that sets the last missing flag is the one that
        // publishes.
        if ( videoReady && splashShown && adEnabled ) {
            SdkBootstrap.publishEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
        }
    }

    /**
     * 设置视频的状态
     *
     * @param shown 状态
     */
    public static void setVideoReady(boolean shown) {
        videoReady = shown;
        maybeReport();
    }

    /**
     * 设置开屏的状态
     *
     * @param shown 状态
     */
    public static void setSplashShown(boolean shown) {
        splashShown = shown;
        maybeReport();
    }

}
