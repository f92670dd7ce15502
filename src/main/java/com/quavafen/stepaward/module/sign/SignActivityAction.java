/*
 * Adapts SignActivity to the VoidCallback interface: invoking it calls performAction on the
 * wrapped activity and returns null.
 */
package com.quavafen.stepaward.module.sign;

import unnamed.VoidCallback;

public final class SignActivityAction implements VoidCallback {

    public final SignActivity activity;
    public SignActivityAction(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.performAction();

        return null;
    }

}
