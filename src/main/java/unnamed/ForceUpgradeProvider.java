/*
 * ARouter-registered AdProvider that delegates to ForceUpgradeManager. Initialising with a
 * listener sets up the manager, and release triggers an upgrade check.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/toolforceupgrade/provider/hyForceUpgradeService")
public class ForceUpgradeProvider implements AdProvider {

    /**
     * Intentionally empty; setup happens in initWithActivityChecker.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void initWithActivityChecker(Context context, AdLoadListener listener) {
        ForceUpgradeManager.init(context, listener);
    }

    @Override
    public void release() {
        ForceUpgradeManager.requestUpgradeCheck();
    }
}
