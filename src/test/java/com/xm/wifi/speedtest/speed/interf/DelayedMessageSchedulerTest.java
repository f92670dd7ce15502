package com.xm.wifi.speedtest.speed.interf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DelayedMessageSchedulerTest {

    /** Sending twice for the same handler and code sends one message, and the timer's thread ends once it has sent it. */
    @Test
    public void aSecondSendReplacesTheFirstAndTheTimerEndsAfterSending() throws Exception {
        List<Thread> senders = new CopyOnWriteArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                senders.add(Thread.currentThread());
                return true;
            }
        };

        DelayedMessageScheduler.sendDelayedMessage(handler, 7, 100);
        DelayedMessageScheduler.sendDelayedMessage(handler, 7, 100);
        Thread.sleep(1000);

        assertEquals(1, senders.size());
        senders.get(0).join(2000);
        assertFalse(senders.get(0).isAlive());
    }
}
