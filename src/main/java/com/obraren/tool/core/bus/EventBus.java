package com.obraren.tool.core.bus;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's own event bus: a value posted under a key reaches the observers registered for that key and the value's
 * type; {@link #subscribe} hears the numbers posted under any key (the activity monitor's lifecycle codes). An
 * observer whose owner is a {@link LifecycleOwner} is dropped when the owner is destroyed.
 */
public class EventBus {

    private static final List<Entry<?>> entries = new CopyOnWriteArrayList<>();

    public static void post(String key, Object value) {
        for (Entry<?> entry : entries) {
            entry.deliver(key, value);
        }
    }

    public static <T> void register(String key, Object owner, Class<T> type, Consumer<T> observer) {
        Entry<T> entry = new Entry<>(key, type, observer);
        entries.add(entry);
        if (owner instanceof LifecycleOwner) {
            ((LifecycleOwner) owner).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner source) {
                    entries.remove(entry);
                }
            });
        }
    }

    public static void subscribe(Object owner, Consumer<Integer> observer) {
        register(null, owner, Integer.class, observer);
    }

    private static class Entry<T> {
        private final String key;
        private final Class<T> type;
        private final Consumer<T> observer;

        Entry(String key, Class<T> type, Consumer<T> observer) {
            this.key = key;
            this.type = type;
            this.observer = observer;
        }

        void deliver(String postedKey, Object value) {
            if ((key == null || key.equals(postedKey)) && type.isInstance(value)) {
                observer.accept(type.cast(value));
            }
        }
    }
}
