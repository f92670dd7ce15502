/*
 * Stores the application passed to init and returns it from both getters. Subclasses read
 * mApplication directly.
 */
package com.xm.ark.base.services.base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application that {@link com.xm.ark.base.services.ModuleService} starts the service with.
 */
public abstract class BaseModuleService implements IModuleService {

    /**
     * Null until init runs, so subclasses must not use it earlier.
     */
    protected Application mApplication;

    @Override
    public void init(Application application) {
        mApplication = application;
    }

    @Override
    public Application getApplication() {
        return mApplication;
    }

    /**
     * Returns the Application object itself, which is a Context, rather than calling
     * getApplicationContext on it.
     */
    @Override
    public Context getApplicationContext() {
        return mApplication;
    }
}
