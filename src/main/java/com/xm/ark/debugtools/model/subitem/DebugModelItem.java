package com.xm.ark.debugtools.model.subitem;

import android.content.Context;
import android.view.View;

/**
 * 调试模块中的一个条目
 */
public abstract class DebugModelItem<T> {

    public interface UpdateListener {
        void update();
    }

    private UpdateListener updateListener = () -> {
    };

    public UpdateListener getUpdateListener() {
        return updateListener;
    }

    protected void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public abstract View createView(Context context);
}
