/*
 * Adapts the given MainActivity to VoidCallback: invoke runs its onResultCallback and returns
 * null, having no result.
 */
package com.quavafen.stepaward.module.main;

import unnamed.VoidCallback;

public final class MainActivityResultInvoker implements VoidCallback
{
    public final MainActivity activity;

    public MainActivityResultInvoker(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public final Object invoke() {
        activity.onResultCallback();
        return null;
    }
}
