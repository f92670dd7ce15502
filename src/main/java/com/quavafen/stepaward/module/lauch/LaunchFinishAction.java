/*
 * Stateless callback whose invocation calls LaunchActivity.finishLaunch and returns null; the
 * private constructor keeps INSTANCE the only one.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.VoidCallback;

public final class LaunchFinishAction implements VoidCallback {
    public static final LaunchFinishAction INSTANCE = new LaunchFinishAction();

    private LaunchFinishAction() {
    }

    @Override
    public final Object invoke() {
        LaunchActivity.finishLaunch();
        return null;
    }
}
