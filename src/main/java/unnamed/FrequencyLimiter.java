/*
 * Caps how many ads of one kind may pass within a sliding time window by counting pending recorded
 * events and recent queued timestamps together. configure must run first: until it sets positive
 * window and maximum values, every public method returns at once and checkLimit allows.
 * recordEvent adds a strategy/ad key to a pending set. reportFailure moves a matching pending key
 * into a timestamp queue. checkLimit drops timestamps older than the window and compares pending
 * plus queued entries against the maximum.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class FrequencyLimiter implements StatsReporter {
    /**
     * Window length in seconds; pruneExpired multiplies it by 1000 in int arithmetic to compare it
     * against elapsed milliseconds.
     */
    private int windowSeconds = 0;
    /**
     * Threshold for checkLimit: a combined count equal to or above it returns 6.
     */
    private int maxCount = 0;

    /**
     * Pending keys built by buildKey; because this is a set, recording the same strategy and ad
     * twice leaves one entry, so the pair counts once.
     */
    private Set shownKeys = new HashSet();
    /**
     * elapsedRealtime values in the order they were offered, oldest at the head, which lets
     * pruneExpired stop at the first entry still inside the window.
     */
    private LinkedList<Long> timestamps = new LinkedList<Long>();

    /**
     * True only after configure receives windowSeconds and maxCount both above zero; while false,
     * every tracking method is a no-op.
     */
    private boolean enabled = false;

    /**
     * Joins the two ids with a fixed separator so recordEvent and reportFailure address the same
     * set entry for the same pair.
     */
    private String buildKey(String strategyId, String adId) {
        String key = strategyId + com.obraren.step_obraren.StringDecoder.decode("") + adId;
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return key;
    }

    /**
     * Removes timestamps from the head while they are at least a full window old. Example: with a
     * 60 s window and entries aged 61000 ms and 30000 ms, the first is polled, the second fails
     * the test, and the loop ends. On an empty queue, peekFirst returns null and nothing happens.
     */
    private void pruneExpired() {
        Long oldestTimestamp = timestamps.peekFirst();
        for (; oldestTimestamp != null; oldestTimestamp = timestamps.peekFirst()) {
            if (SystemClock.elapsedRealtime() - oldestTimestamp < windowSeconds * 1000) {
                break;
            }
            timestamps.poll();
        }
        if(Build.BRAND.equals("")){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Keeps only events whose type equals a fixed constant; other events, and any call made while
     * disabled, are ignored.
     */
    @Override
    public void recordEvent(String strategyId, String adId, String type) {
        if (!enabled) {
            if(67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        if (!com.obraren.step_obraren.StringDecoder.decode("").equals(type)) {
            if(Build.BRAND.equals("")){
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }
            return;
        }

        shownKeys.add(buildKey(strategyId, adId));
        if(Build.BRAND.equals("")){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Returns 0 to allow and 6 once the limit is hit. It allows at once when disabled, when adId
     * differs from a fixed constant, or when exempt is set; testMode and adType are not read.
     * Otherwise it prunes, then sums queued timestamps and pending keys. Example: with maxCount 3,
     * two timestamps inside the window plus one pending key give 3, so 6 is returned.
     */
    @Override
    public int checkLimit(String strategyId, String adId, String adType, boolean exempt, boolean testMode) {
        if (!enabled) {
            if(67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return 0;
        }

        if (!com.obraren.step_obraren.StringDecoder.decode("").equals(adId)) {
            if(67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return 0;
        }

        if (exempt) {
            if(Build.BRAND.equals("")){
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }
            return 0;
        }

        pruneExpired();

        int total = timestamps.size() + shownKeys.size();

        // A summary with the strategy id and both counts is reported on either outcome; the
        // limit-hit branch first appends one extra fixed suffix.
        StringBuffer sb = new StringBuffer(com.obraren.step_obraren.StringDecoder.decode(""));
        sb.append(strategyId);
        sb.append(com.obraren.step_obraren.StringDecoder.decode(""));
        sb.append(timestamps.size());
        sb.append(com.obraren.step_obraren.StringDecoder.decode(""));
        sb.append(com.obraren.step_obraren.StringDecoder.decode(""));
        sb.append(shownKeys.size());
        sb.append(com.obraren.step_obraren.StringDecoder.decode(""));

        if (total >= maxCount) {
            sb.append(com.obraren.step_obraren.StringDecoder.decode(""));
            ReportManager.getInstance().report(com.obraren.step_obraren.StringDecoder.decode(""), sb.toString());
            if(Build.BRAND.equals("")){
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }
            return 6;
        } else {
            ReportManager.getInstance().report(com.obraren.step_obraren.StringDecoder.decode(""), sb.toString());
            if(67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return 0;
        }
    }

    /**
     * Replaces both settings and re-derives enabled; zero or a negative value for either disables
     * the limiter but leaves existing keys and timestamps in place.
     */
    public void configure(int windowSeconds, int maxCount) {
        this.windowSeconds = windowSeconds;
        this.maxCount = maxCount;
        this.enabled = (windowSeconds > 0) && (maxCount > 0);

        ReportManager.getInstance().report(
                com.obraren.step_obraren.StringDecoder.decode(""),
                "" + com.obraren.step_obraren.StringDecoder.decode("") +
                        windowSeconds + com.obraren.step_obraren.StringDecoder.decode("") +
                        maxCount + com.obraren.step_obraren.StringDecoder.decode("") +
                        (enabled ? com.obraren.step_obraren.StringDecoder.decode("") : com.obraren.step_obraren.StringDecoder.decode("")) +
                        com.obraren.step_obraren.StringDecoder.decode("")
        );
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * When enabled and adType equals a fixed constant, removes the pair's pending key and queues
     * the current elapsedRealtime only if the key was present. A second call for the same pair
     * adds nothing because the key is already gone.
     */
    @Override
    public void reportFailure(String strategyId, String adId, String adType, int errorCode, String errorMsg) {
        if (!enabled) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }

        if (!com.obraren.step_obraren.StringDecoder.decode("").equals(adType)) {
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("i am a java");
            }
            return;
        }

        if (shownKeys.remove(buildKey(strategyId, adId))) {
            timestamps.offer(SystemClock.elapsedRealtime());
        }
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }
}
