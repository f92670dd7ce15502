package com.obraren.tool.core.bus;

/**
 * Posts a numbered event (such as an activity lifecycle step) on the app's {@link EventBus}.
 */
public class BusUtils {

    public static void post(String tag, int code) {
        EventBus.post(tag, code);
    }
}
