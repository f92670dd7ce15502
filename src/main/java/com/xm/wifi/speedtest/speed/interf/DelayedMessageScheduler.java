/*
 * Schedules one delayed empty message per Handler and message code on a java.util.Timer, and keeps
 * each pending Timer in a static map keyed by the handler's identity and the code.
 * sendDelayedMessage calls cancelMessage first, so scheduling the same pair again replaces the
 * earlier timer instead of adding a second delivery.
 */
package com.xm.wifi.speedtest.speed.interf;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DelayedMessageScheduler {

    /**
     * Shared by all callers. An entry stays in the map after its task fires and is removed only
     * when cancelMessage runs for the same pair.
     */
    private static Map<HandlerKey, Timer> timers = new HashMap<>();

    /**
     * 取消发送一个延迟的消息
     *
     * @param handler 目标 Handler
     * @param msg     消息 what
     */
    public static void cancelMessage(Handler handler, int msg) {
        if (handler != null) {
            HandlerKey key = new HandlerKey(handler, msg);
            Timer timer = timers.get(key);
            if (timer != null) {
                timer.cancel();
            }
            timers.remove(key);
        }
    }

    /**
     * 发送一个延迟的消息
     *
     * @param handler 目标 Handler
     * @param msg     消息 what
     * @param delay   毫秒
     */
    public static void sendDelayedMessage(Handler handler, int msg, long delay) {
        cancelMessage(handler, msg);
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(msg);
                }
                // Cancelling from inside the task ends this Timer's background thread after its
                // single run.
                timer.cancel();
            }
        };
        timer.schedule(task, delay);
        HandlerKey key = new HandlerKey(handler, msg);
        timers.put(key, timer);
    }

    static class HandlerKey {
        public HandlerKey(Handler handler, int msg) {
            this.handler = handler;
            this.what = msg;
        }

        public Handler handler;
        public int what;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof HandlerKey)) {
                return false;
            }
            HandlerKey other = (HandlerKey) o;
            // Handlers compare by reference, which matches the identityHashCode used in hashCode,
            // so two distinct Handler objects never share a key even with the same code.
            return what == other.what && handler == other.handler;
        }

        @Override
        public int hashCode() {
            return 31 * System.identityHashCode(handler) + what;
        }
    }

}
