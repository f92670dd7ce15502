/*
 * Declares the Tuia ad module service, which supplies an ad-source object and launches Tuia
 * content with a type, score and SceneAdPath. EmptyService on BaseModuleService returns a fresh
 * plain Object as the source and launches nothing.
 */
package com.xm.ark.base.services;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

@Keep
public interface ITuiaAdService extends IModuleService {

    Object generateTuiaFoxAdSource();


    void launchTuia(Context context, String toType, int score, SceneAdPath sceneAdPath);

    @Keep
    final class EmptyService extends BaseModuleService implements ITuiaAdService {
        public static final String ERROR_MSG = StringDecoder.decode("");

        @Override
        public Object generateTuiaFoxAdSource() {
            Object object = new Object();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return object;
        }

        @Override
        public void launchTuia(Context context, String from, int addCoinNumber, SceneAdPath path) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }
}
