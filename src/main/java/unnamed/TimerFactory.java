/*
 * Hands out one shared factory whatever context is given, and each createTimer call builds a new
 * AdTimer with the given name.
 */
package unnamed;

import android.content.Context;

/**
 * 创建定时器
 */
public class TimerFactory {

    private static final TimerFactory INSTANCE = new TimerFactory();

    public static TimerFactory getInstance(Context context) {
        return INSTANCE;
    }

    public AdTimer createTimer(String name) {
        return new AdTimer(name);
    }
}
