package com.quavafen.stepaward.base.utils;

import android.app.Application;
import android.content.Context;

import unnamed.UserStateChecker;

/**
 * The running Application, which the modules reach without a Context of their own, and its app-wide switches.
 */
public class CommonApp {

    private static final CommonApp instance = new CommonApp();
    private Application application;

    public static CommonApp getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    /** The remote config switches the ads off. */
    public boolean isAdDisabled() {
        return UserStateChecker.isRestrictedUser();
    }

    /** The app explains a permission in its own dialog before the system asks for it. */
    public boolean isPermissionDialogEnabled() {
        return true;
    }
}
