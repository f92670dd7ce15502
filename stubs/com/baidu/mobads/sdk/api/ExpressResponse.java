// Stand-in for the Baidu (mobads) ad SDK's express (SDK-rendered) ad: render() answers with a plain empty view, which
// reports exposed when it is attached to a window.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ExpressResponse extends StandInAd {
    private final FrameLayout view;
    private ExpressInteractionListener listener;

    ExpressResponse(Context context, String adPlaceId) {
        super(adPlaceId);
        view = new FrameLayout(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                post(() -> {
                    if (listener != null) {
                        listener.onAdExposed();
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public boolean isAdAvailable() {
        return true;
    }

    public View getExpressAdView() {
        return view;
    }

    public int getStyleType() {
        return 0;
    }

    public void bindInteractionActivity(Activity activity) {
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        post(() -> {
            if (listener != null) {
                // Width and height come as 0, where the real SDK reports the rendered ad's size.
                listener.onAdRenderSuccess(view, 0, 0);
            }
        });
    }

    public interface ExpressInteractionListener {
        void onAdExposed();

        void onAdClick();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String message, int code);

        void onAdUnionClick();
    }
}
