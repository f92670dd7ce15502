/*
 * Lazily builds and caches one process-wide IThirdPartyStatistics chosen through the scene ad
 * service. getInstance uses double-checked locking on a volatile field. createInstance
 * instantiates the class the service names, and falls back to DefaultStatistics when scene ad
 * parameters are empty, no class is configured, or reflection fails. Once set, the instance is
 * never replaced, so configuration changed after the first call has no effect.
 */
package com.xm.ark.statistics.third_party;

import android.os.Build;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

public class ThirdPartyStatisticsHolder {
    /**
     * Declared volatile so that a thread reading it without the lock sees a fully assigned object.
     */
    private static volatile IThirdPartyStatistics instance;

    private static void createInstance() {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        if (service.isSceneAdParamEmpty() || service.getThirdPartyStatisticsClass() == null) {
            instance = new DefaultStatistics();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        Class<? extends IThirdPartyStatistics> thirdPartyClass = service.getThirdPartyStatisticsClass();
        try {
            // newInstance needs an accessible no-argument constructor; any exception here selects
            // the default instead.
            instance = thirdPartyClass.newInstance();
        } catch (Exception e) {
            instance = new DefaultStatistics();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static IThirdPartyStatistics getInstance() {
        if (instance == null) {
            // Locks on the interface's Class object, so any other code synchronizing on that
            // object competes with this.
            synchronized (IThirdPartyStatistics.class) {
                // The second check stops two threads that both passed the first check from
                // creating two instances.
                if (instance == null) {
                    createInstance();
                }
            }
        }
        IThirdPartyStatistics result = instance;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }
}
