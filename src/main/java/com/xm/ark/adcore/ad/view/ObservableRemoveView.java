package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.view.View;

/**
 * 放进广告容器的不可见 View：容器被移出界面时通知
 */
public class ObservableRemoveView extends View {

    private RemoveListener removeListener;

    public ObservableRemoveView(Context context) {
        super(context);
        setVisibility(INVISIBLE);
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (removeListener != null) {
            removeListener.onRemove();
        }
    }

    public interface RemoveListener {
        void onRemove();
    }
}
