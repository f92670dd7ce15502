/*
 * Stateless callback whose invocation calls LaunchAdActivity.finishLaunch and returns null; the
 * private constructor keeps INSTANCE the only one.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.VoidCallback;

public final class LaunchAdFinishAction implements VoidCallback {
    public static final LaunchAdFinishAction INSTANCE = new LaunchAdFinishAction();

    private LaunchAdFinishAction() {
    }

    @Override
    public final Object invoke() {
        LaunchAdActivity.finishLaunch();
        return null;
    }
}
