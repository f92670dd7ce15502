/*
 * Adapts the given MainActivity to VoidCallback: invoke runs its onActionCallback and returns
 * null, having no result.
 */
package com.quavafen.stepaward.module.main;

import unnamed.VoidCallback;

public final class MainActivityActionInvoker implements VoidCallback
{
    public final MainActivity activity;

    public MainActivityActionInvoker(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public final Object invoke() {
        activity.onActionCallback();
        return null;
    }
}
