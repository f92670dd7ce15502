package com.xm.ark.base.services.base;

import android.app.Application;
import android.content.Context;

/**
 * A service that one module of the SDK offers to the others through {@link com.xm.ark.base.services.ModuleService}.
 */
public interface IModuleService {

    void init(Application application);

    Application getApplication();

    Context getApplicationContext();
}
