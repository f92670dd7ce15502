/*
 * Process-wide singleton that holds one splash ad, its view and its window decor view, plus a
 * ready flag. attach stores new state and clears ready, and release removes the splash view and
 * forgets everything. showClickEye moves a given view into a small bottom-right window of the
 * decor view.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 开屏点睛：开屏结束后把开屏视图缩小到窗口右下角，等 SDK 的点睛视图接手后释放
 */
public final class ClickEyeManager {

    private static final ClickEyeManager INSTANCE = new ClickEyeManager();

    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;
    private boolean ready;

    private ClickEyeManager() {
    }

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    /** 记下开屏广告、它的视图和所在窗口 */
    public void attach(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
        ready = false;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /** 已记下开屏广告且 SDK 说点睛可以展示 */
    public boolean isActive() {
        return splashAd != null && ready;
    }

    /** 把视图移到窗口右下角的小窗里，成功回调 onShow，否则 onFail */
    public void showClickEye(View view, ViewGroup container, ClickEyeListener listener) {
        // Fails with code 1 when the view or container is null, or when no decor ViewGroup is
        // held, which is the case before attach and after release.
        if (view == null || container == null || !(decorView instanceof ViewGroup)) {
            listener.onFail(1);
            return;
        }
        // A View can have only one parent, so it is detached before it is added to the decor view.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The window is one third of the decor size, e.g. a 1080×2340 decor gives a 360×780
        // window.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(decorView.getWidth() / 3,
                decorView.getHeight() / 3, Gravity.END | Gravity.BOTTOM);
        ((ViewGroup) decorView).addView(view, layoutParams);
        listener.onShow();
    }

    public void release() {
        // The splash view is removed only if it still sits directly in the remembered decor view.
        if (splashView != null && splashView.getParent() == decorView && decorView instanceof ViewGroup) {
            ((ViewGroup) decorView).removeView(splashView);
        }
        splashAd = null;
        splashView = null;
        decorView = null;
        ready = false;
    }

    public interface ClickEyeListener {
        void onShow();

        void onFail(int error);
    }
}
