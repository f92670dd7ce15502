/*
 * ARouter service for screen capture: reports whether it is enabled or supported, and sets it up
 * with a context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 截屏服务
 */
public interface ToolScreenService extends IProvider {

    boolean isScreenCaptureEnabled();

    void initScreenCapture(Context act);

    boolean isCaptureSupported();
}
