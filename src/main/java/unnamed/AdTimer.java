/*
 * Each timer number maps to its own java.util.Timer, and the map is guarded by the object's lock.
 * Starting a number first replaces its previous timer, so at most one schedule per number is live,
 * and stop cancels it and forgets it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 按编号计时的定时器：start 在 delay 毫秒后回调一次，repeat 时此后每 period 毫秒再回调；stop 停掉该编号的计时
 */
public class AdTimer {

    public interface TimerListener {
        void onTick(int timerNum);
    }

    private final String name;
    private final Map<Integer, Timer> timers = new HashMap<>();

    AdTimer(String name) {
        this.name = name;
    }

    public synchronized void start(int timerNum, int delay, int period, boolean repeat, TimerListener listener) {
        stop(timerNum);
        // Each Timer runs on a daemon thread named after this object, so a pending tick won't keep
        // the JVM alive; onTick runs on that thread, not the caller's.
        Timer timer = new Timer(name, true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                listener.onTick(timerNum);
            }
        };
        if (repeat) {
            timer.schedule(task, delay, period);
        } else {
            timer.schedule(task, delay);
        }
        timers.put(timerNum, timer);
    }

    public synchronized void stop(int timerNum) {
        Timer timer = timers.remove(timerNum);
        if (timer != null) {
            timer.cancel();
        }
    }
}
