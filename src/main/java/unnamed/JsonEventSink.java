/*
 * Receiver for named events that carry JSON payloads, with an explicit flush.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonEventSink {
    void sendEvent(String eventName, JSONObject json);

    void flush();
}
