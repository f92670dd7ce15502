package unnamed;

/**
 * Told the state of the statistics cache (2: events wait to be uploaded).
 */
public interface StatCallback {

    void notifyState(int state);
}
