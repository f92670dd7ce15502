package unnamed;

import org.json.JSONObject;

/**
 * Puts the statistics events into the Room cache and uploads them in batches: once {@link #BATCH_SIZE} events
 * wait, or all that wait when flushed. Uploads interrupted in an earlier run are marked to be sent again.
 */
public class StatDispatcher implements StatCallback {

    static final int BATCH_SIZE = 10;

    private final MessageProcessor processor;
    private volatile int state;

    public StatDispatcher(StatListener listener) {
        processor = new MessageProcessor(listener, this);
        processor.requestFlush();
    }

    public void sendEvent(String eventName, JSONObject event) {
        processor.submitStat(eventName, event);
        processor.requestCheck(BATCH_SIZE);
    }

    public void flush() {
        processor.requestDefaultCheck();
    }

    public void handleResponse(JSONObject response) {
        processor.submitJson(response);
    }

    @Override
    public void notifyState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
