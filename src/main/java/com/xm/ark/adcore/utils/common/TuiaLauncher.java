/*
 * Forwards the context, unit id, ad limit and scene path to the ITuiaAdService implementation that
 * ModuleService returns.
 */
package com.xm.ark.adcore.utils.common;

import android.content.Context;
import android.os.Build;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ITuiaAdService;
import com.xm.ark.base.services.ModuleService;

public class TuiaLauncher {
    public static void launch(Context context, String unitId, int adLimit, final SceneAdPath path) {
        ModuleService.getService(ITuiaAdService.class).launchTuia(context, unitId, adLimit, path);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
