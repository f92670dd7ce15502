package com.xm.ark.adcore.core;

/**
 * The ad status that the server gave with the device's activation.
 */
public class AdStatusManager {

    private static final AdStatusManager INSTANCE = new AdStatusManager();

    private volatile int status;

    public static AdStatusManager getInstance() {
        return INSTANCE;
    }

    public void updateStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
