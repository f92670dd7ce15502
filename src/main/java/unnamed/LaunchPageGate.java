/*
 * Gates an action behind a launch-page checker whose class comes from the SDK scene params,
 * creating that checker once by reflection and reusing it from a static field.
 */
package unnamed;

import android.os.Build;

public class LaunchPageGate {
    private static LaunchPageChecker<Runnable> launchPageChecker;

    public static boolean checkLaunchPage(Runnable onClickAction) {
        if (onClickAction != null) {
            // Creation is tried only while nothing is cached; if newInstance fails, the field
            // stays null and the next call tries again.
            if (launchPageChecker == null && com.xm.ark.adcore.core.SdkBootstrap.getSceneParams() != null && com.xm.ark.adcore.core.SdkBootstrap.getSceneParams().getLaunchPageChecker() != null) {
                try {
                    Class launchPageCheckerClazz = com.xm.ark.adcore.core.SdkBootstrap.getSceneParams().getLaunchPageChecker();
                    launchPageChecker = (LaunchPageChecker) launchPageCheckerClazz.newInstance();
                } catch (Exception ignored) {
                }
            }

            if (launchPageChecker != null) {
                boolean result = launchPageChecker.checkLaunchPage(onClickAction);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return result;
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // A null action, or no usable checker, yields false.
        return false;
    }
}
