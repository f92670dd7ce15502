/*
 * The last link of the launch chain: it never claims a uri and always returns false, showing the
 * uri in a toast in debug mode.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.xm.ark.adcore.core.SdkBootstrap;

/**
 * 链尾：没有处理器认领的跳转，调试模式下提示
 */
public class FallbackLaunchHandler extends ChainLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String uri) {
        if (SdkBootstrap.isDebugOrDebugMode()) {
            Toast.makeText(context, uri, Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
