/*
 * A lazily created singleton holding JsonEventSink objects; send and flush pass through to every
 * sink in the order they were enqueued. The copy-on-write list lets sinks be added while another
 * thread iterates. With no sinks, events go nowhere, and a sink enqueued twice gets each event
 * twice.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each statistics event to the sinks that the SDK's start enqueued, and flushes them.
 */
public class EventUploader {

    private static volatile EventUploader instance;

    private final List<JsonEventSink> sinks = new CopyOnWriteArrayList<>();

    private EventUploader() {
    }

    /**
     * Double-checked locking depends on the volatile field, so other threads see a fully built
     * instance.
     */
    public static EventUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (EventUploader.class) {
                if (instance == null) {
                    instance = new EventUploader();
                }
            }
        }
        return instance;
    }

    public void enqueue(JsonEventSink sink) {
        sinks.add(sink);
    }

    public void send(String eventName, JSONObject body) {
        for (JsonEventSink sink : sinks) {
            sink.sendEvent(eventName, body);
        }
    }

    public void flush() {
        for (JsonEventSink sink : sinks) {
            sink.flush();
        }
    }
}
