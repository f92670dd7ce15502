/*
 * Creates one process-wide instance on first request and keeps a flag for whether the sign-in tab
 * is visible.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;

/**
 * Keeps whether the sign-in tab is on screen.
 */
public class SignTimerController {

    private static SignTimerController instance;
    private boolean signTabVisible;

    /**
     * Synchronized on the class, so two threads asking at the same moment still share one
     * instance.
     */
    public static synchronized SignTimerController getInstance(Context context) {
        if (instance == null) {
            instance = new SignTimerController();
        }
        return instance;
    }

    public void setSignTabVisible(boolean visible) {
        signTabVisible = visible;
    }
}
