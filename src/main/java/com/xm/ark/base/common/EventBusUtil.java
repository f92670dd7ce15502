package com.xm.ark.base.common;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers the SDK's pages and views on the app's default event bus.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
