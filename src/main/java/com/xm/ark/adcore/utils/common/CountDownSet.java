/*
 * Wraps a CountDownLatch so that each distinct integer id can lower it at most once, with a
 * SparseBooleanArray recording the ids already counted. Callers construct it with the number of
 * distinct ids expected, call complete(id) from any thread, and block in await until that many
 * different ids have completed or the timeout runs out.
 */
package com.xm.ark.adcore.utils.common;

import android.os.Build;
import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 保证线程安全
 * 可重复调用 , 只会对每个id countDown()操作一次。
 */
public class CountDownSet {
    /**
     * Starts at the constructor's count; only the first complete call for each id lowers it.
     */
    private final CountDownLatch latch;
    /**
     * Ids already counted down; SparseBooleanArray is not thread-safe, so it is read and written
     * only from inside the synchronized complete.
     */
    private final SparseBooleanArray completed;

    public CountDownSet(int count) {
        this.latch = new CountDownLatch(count);
        this.completed = new SparseBooleanArray();
    }

    /**
     * An id never put reads as false, because SparseBooleanArray.get defaults to false.
     */
    private boolean isMarked(int bit) {
        boolean marked = completed.get(bit);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return marked;
    }

    private void markCompleted(int bit) {
        completed.put(bit, true);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Not synchronized, so a waiting thread does not hold the lock that complete needs; returns
     * true if the count reached zero before the timeout, false if time ran out.
     */
    public boolean await(long timeout, TimeUnit unit) throws Exception {
        boolean result = latch.await(timeout, unit);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * The check and the mark run under one lock, so two threads passing the same id cannot both
     * count down; with count 2, complete(5), complete(5), complete(7) releases waiters only on the
     * call for 7.
     */
    public synchronized void complete(int id) {
        if (!isMarked(id)) {
            markCompleted(id);
            this.latch.countDown();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
