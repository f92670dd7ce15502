/*
 * Declares a module service that starts an Ali login authorization from an Activity and reports to
 * an IAliCallback. It also supplies EmptyService, a fallback on BaseModuleService that ignores
 * every call.
 */
package com.xm.ark.base.services;

import android.app.Activity;

import androidx.annotation.Keep;

import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

@Keep
public interface IAliLoginService extends IModuleService {

    /**
     * 调用阿里登录授权
     */
    void callAliLoginAuthorize(Activity activity, IAliCallback listener);

    @Keep
    final class EmptyService extends BaseModuleService implements IAliLoginService {

        public static final String ERROR_MSG = StringDecoder.decode("");

        /**
         * Neither the activity nor the listener is touched, so a caller waiting on the
         * IAliCallback is never notified.
         */
        @Override
        public void callAliLoginAuthorize(Activity activity, IAliCallback listener) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }
}
