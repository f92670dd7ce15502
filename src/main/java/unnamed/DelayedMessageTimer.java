/*
 * Delays delivery of an empty Handler message with a Timer, in a way that can be cancelled per
 * handler and message code. schedule starts a one-shot Timer that sends the message, and cancel
 * stops it. Timers are kept in a static map keyed by handler and message code. A new schedule for
 * the same pair cancels and replaces the earlier timer.
 */
package unnamed;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 可 Handler.removeMessages 支持定时器的延时
 */
public class DelayedMessageTimer {
    /**
     * Shared by all callers with no synchronization. A fired timer's entry stays in the map until
     * the next cancel or schedule for the same key.
     */
    private static Map<TimerKey, Timer> timers = new HashMap<>();

    public static void cancel(Handler handler, int what) {
        if (handler != null) {
            TimerKey key = new TimerKey(handler, what);
            Timer timer = timers.get(key);
            if (timer != null) {
                timer.cancel();
            }
            timers.remove(key);
        }
    }

    public static void schedule(Handler handler, int what, long delay) {
        // Cancelling first keeps at most one pending timer per handler and message code.
        cancel(handler, what);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(what);
                }
                // Each Timer runs a single task, so cancelling it after the send ends its
                // background thread.
                timer.cancel();
            }
        }, delay);

        TimerKey key = new TimerKey(handler, what);
        timers.put(key, timer);
    }


    static class TimerKey {
        public Handler handler;
        public int messageWhat;

        public TimerKey(Handler handler, int messageWhat) {
            this.handler = handler;
            this.messageWhat = messageWhat;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TimerKey)) {
                return false;
            }
            TimerKey other = (TimerKey) o;
            // Equality uses the message code and Objects.equals on the handler, matching the
            // fields hashed in hashCode, so a fresh key finds the stored timer.
            return messageWhat == other.messageWhat && Objects.equals(handler, other.handler);
        }

        @Override
        public int hashCode() {
            return Objects.hash(handler, messageWhat);
        }
    }
}
