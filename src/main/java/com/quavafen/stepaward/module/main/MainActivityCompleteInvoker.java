/*
 * Adapts the given MainActivity to VoidCallback: invoke runs its onCompleteCallback and returns
 * null, having no result.
 */
package com.quavafen.stepaward.module.main;

import unnamed.VoidCallback;

public final class MainActivityCompleteInvoker implements VoidCallback
{
    public final MainActivity activity;

    public MainActivityCompleteInvoker(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public final Object invoke() {
        activity.onCompleteCallback();
        return null;
    }
}
