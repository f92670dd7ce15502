/*
 * Declares the push-notification module service: initialization with a first-start flag, SDK
 * version reporting, registration-id lookup and binding, a success hook, and the Activity class
 * used for detail pages. EmptyService is a stateless fallback on BaseModuleService. Its getters
 * return -1 or null and its other methods do nothing, so callers must handle those values.
 */
package com.xm.ark.base.services;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

public interface IJPushService extends IModuleService {

    void initJPush(Context applicationContext, boolean isFirstStart);

    int getSDKVersionCode();

    String getSDKVersionName();

    String getRegistrationID(Context context);

    void bindingRegistrationID(String registrationID);

    void miPushSucceed(Context context);

    Class<? extends Activity> getDetailActivity();

    @Keep
    final class EmptyService extends BaseModuleService implements IJPushService {

        private static final String TAG = StringDecoder.decode("");
        private static final String ERROR_MSG = StringDecoder.decode("");

        @Override
        public void initJPush(Context applicationContext, boolean isFirstStart) {
        }

        @Override
        public int getSDKVersionCode() {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return -1;
        }

        @Override
        public String getSDKVersionName() {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }

        @Override
        public String getRegistrationID(Context context) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        @Override
        public void bindingRegistrationID(String registrationID) {
            for (int i = 0; i < 10; i++) {}
        }

        @Override
        public void miPushSucceed(Context context) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public Class<? extends Activity> getDetailActivity() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
    }
}
