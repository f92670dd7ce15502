/*
 * Shows one gift image centred in a frame and plays its opening on request: a 600 ms scale-up to
 * 1.3 times, then a swap to the opened image, then the caller's callback.
 */
package com.xm.ark.support.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xm.ark.support.R;

/**
 * 通用奖励礼盒：铺满窗口，礼盒放大后打开，动画结束时回调
 */
public class CommonRewardGiftView extends FrameLayout {

    private final ImageView giftImage;

    public CommonRewardGiftView(Context context) {
        super(context);
        giftImage = new ImageView(context);
        giftImage.setImageResource(R.mipmap.sceneadsdk_signin_gift);
        // 160 dp in pixels; on a screen of density 3.0 this is 480 px.
        int size = (int) (160 * getResources().getDisplayMetrics().density);
        addView(giftImage, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void openGiftAnimation(Runnable onOpened) {
        // Resets the closed image so a repeated call opens again; the scale is never reset, so
        // later calls keep it at 1.3.
        giftImage.setImageResource(R.mipmap.sceneadsdk_signin_gift);
        giftImage.animate().scaleX(1.3f).scaleY(1.3f).setDuration(600).withEndAction(() -> {
            giftImage.setImageResource(R.mipmap.sceneadsdk_signin_gift_open);
            if (onOpened != null) {
                onOpened.run();
            }
        }).start();
    }
}
