/*
 * Runs the wrapped Runnable and clears it after a normal return, so later runs do nothing. If the
 * Runnable throws, the reference stays set, and every throwable except NoClassDefFoundError is
 * printed.
 */
package unnamed;

public class DelayedRunnable implements Runnable {

    public long delayMillis;

    private Runnable runnable;

    public DelayedRunnable(Runnable runnable, long delayMillis) {
        this.runnable = runnable;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            if (runnable != null) {
                runnable.run();
                runnable = null;
            }
        } catch (Throwable t) {
            if (!(t instanceof NoClassDefFoundError)) {
                t.printStackTrace();
            }
        }
    }
}
