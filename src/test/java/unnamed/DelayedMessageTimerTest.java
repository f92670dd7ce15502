/*
 * Checks two delayed-message helpers, DelayedMessageTimer and the speed test's
 * DelayedMessageScheduler, through one shared assertion. Sending the same code to the same handler
 * twice must yield a single message, and the thread that sent it must then end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xm.wifi.speedtest.speed.interf.DelayedMessageScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.ObjIntConsumer;

@RunWith(RobolectricTestRunner.class)
public class DelayedMessageTimerTest {

    /** Scheduling twice for the same handler and code sends one message, and the timer's thread ends once it has sent it. */
    @Test
    public void aSecondScheduleReplacesTheFirstAndTheTimerEndsAfterSending() throws Exception {
        assertASecondSendReplacesTheFirstAndTheTimerEnds((handler, what) -> DelayedMessageTimer.schedule(handler, what, 100));
    }

    /** The speed test's twin of the timer, DelayedMessageScheduler, does the same. */
    @Test
    public void aSecondSendOfTheSchedulerReplacesTheFirstAndTheTimerEndsAfterSending() throws Exception {
        assertASecondSendReplacesTheFirstAndTheTimerEnds((handler, what) -> DelayedMessageScheduler.sendDelayedMessage(handler, what, 100));
    }

    private static void assertASecondSendReplacesTheFirstAndTheTimerEnds(ObjIntConsumer<Handler> send) throws Exception {
        List<Thread> senders = new CopyOnWriteArrayList<>();
        // Overrides sendMessageAtTime, where Handler's delayed sends end up, so that it records
        // the sending thread instead of queueing; returning true reports the message as queued.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                senders.add(Thread.currentThread());
                return true;
            }
        };

        send.accept(handler, 7);
        send.accept(handler, 7);
        // One second is ten times the 100 ms delay, so any message still due has been sent by now.
        Thread.sleep(1000);

        assertEquals(1, senders.size());
        // The two-second bound on the join keeps the test from hanging if the timer's thread never
        // stops.
        senders.get(0).join(2000);
        assertFalse(senders.get(0).isAlive());
    }
}
