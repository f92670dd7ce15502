/*
 * A ChainLaunchHandler whose canLaunch returns false for every context and event, so it never
 * allows a launch.
 */
package unnamed;

import android.content.Context;

/**
 * Always refuses the launch.
 */
public class AppLaunchInterceptor extends ChainLaunchHandler {
    @Override
    public boolean canLaunch(Context context, String appCustomEvent) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }
}
