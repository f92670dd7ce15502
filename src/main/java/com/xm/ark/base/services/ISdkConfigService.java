package com.xm.ark.base.services;

import android.content.Context;

import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;

/**
 * The SDK's configuration module: how many ads the user has seen and clicked.
 */
public interface ISdkConfigService extends IModuleService {

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);

    /**
     * Used when the app has no configuration module: no counts are known.
     */
    final class EmptyService extends BaseModuleService implements ISdkConfigService {

        @Override
        public int getAdShowTimes(Context context) {
            return 0;
        }

        @Override
        public int getAdClickTimes(Context context) {
            return 0;
        }
    }
}
