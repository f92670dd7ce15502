package com.xm.ark.adcore.ad.cacheNoty;

public abstract class CountdownTimer extends PausableTimer {

    private int remaining;
    private boolean running = false;

    /**
     * Creates a new instance of {@code CountdownTimer}.
     *
     * @param targetDuration the target duration, in milliseconds. For example, 1000 means 1 second
     * @param interval       the interval in milliseconds. For example, 10 means 10 ms
     */
    public CountdownTimer(long targetDuration, long interval) {
        this(targetDuration, interval, Integer.MAX_VALUE);
    }

    private void resetAndResume() {
        this.reset();
        this.resume();
    }

    protected abstract void schedule(int remaining);

    protected void onStopped() {
        this.running = false;
    }

    @Override
    public final synchronized PausableTimer pause() {
        this.running = false;
        return super.pause();
    }

    @Override
    public final synchronized void reset() {
        super.reset();
        this.running = false;
    }

    @Override
    public final void onCountdown(long elapsed) {
        if (this.remaining == Integer.MAX_VALUE) {
            resetAndResume();
            schedule(Integer.MAX_VALUE);
        } else {
            if (--this.remaining > 0) {
                resetAndResume();
                schedule(remaining);
            } else {
                schedule(0);
                onStopped();
            }
        }
    }

    @Override
    public final synchronized PausableTimer resume() {
        if (this.running) {
            return this;
        } else {
            this.running = true;
            return super.resume();
        }
    }

    public void stop() {
        pause();
    }

    /**
     * Creates a new instance of {@code CountdownTimer}.
     *
     * @param targetDuration the target duration, in milliseconds. For example, 1s is 1000 ms
     * @param interval       the interval in milliseconds. For example, 10 means 10 ms
     * @param remaining      the remaining times of completion
     */
    public CountdownTimer(long targetDuration, long interval, int remaining) {
        super(targetDuration, interval);
        this.remaining = remaining;
    }
}
