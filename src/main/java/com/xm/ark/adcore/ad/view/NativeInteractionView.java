package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdLayFactory;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.Random;

/**
 * 插屏自渲染广告：广告样式加一个倒计时关闭按钮；倒计时内按关闭，按误点率算作点了广告
 */
public class NativeInteractionView extends FrameLayout {

    private final NativeAd<?> nativeAd;
    private final IAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int errorClickRate;
    private int totalCountdownTime;
    private IInteractionAdRender render;
    private TextView closeView;
    private boolean counting;

    public NativeInteractionView(Context context, int adStyle, AdWorkerParams params, NativeAd<?> nativeAd,
            IAdListener listener) {
        super(context);
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    protected IInteractionAdRender wrapRender(IInteractionAdRender adRender) {
        return adRender;
    }

    public void setErrorClickRate(int errorClickRate) {
        this.errorClickRate = errorClickRate;
    }

    public void setTotalCountdownTime(int totalCountdownTime) {
        this.totalCountdownTime = totalCountdownTime;
    }

    public void initView() {
        render = wrapRender(new NativeAdLayFactory.DefaultFeedRender(getContext(), this));
        addView(render.getAdContainer());
        render.setNativeDate(nativeAd);
        closeView = new TextView(getContext());
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(Color.parseColor("#80000000"));
        closeView.setGravity(Gravity.CENTER);
        closeView.setText("X");
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        addView(closeView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        closeView.setOnClickListener(v -> onCloseClick());
        countdown(totalCountdownTime);
    }

    private void countdown(int seconds) {
        counting = seconds > 0;
        if (!counting) {
            closeView.setText("X");
            return;
        }
        closeView.setText(String.valueOf(seconds));
        handler.postDelayed(() -> countdown(seconds - 1), 1000);
    }

    private void onCloseClick() {
        if (counting && new Random().nextInt(100) < errorClickRate) {
            render.getAdContainer().performClick();
            return;
        }
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAdShowed();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }
}
