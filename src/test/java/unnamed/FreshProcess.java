package unnamed;

import java.lang.reflect.Field;
import java.util.List;

/** What a fresh process has that statics kept from an earlier test's SDK start would hide. */
public final class FreshProcess {

    private FreshProcess() {
    }

    /**
     * The statistics sinks that earlier SDK starts enqueued: their event cache's thread has died at its hidden table
     * SQL, and a process has only its own start's sinks.
     */
    public static void statisticsSinks() throws Exception {
        Field sinks = EventUploader.class.getDeclaredField("sinks");
        sinks.setAccessible(true);
        ((List<?>) sinks.get(EventUploader.getInstance(null))).clear();
    }

    /** The singletons (held in a static {@code instance}) that an earlier test's SDK start made, with its stores. */
    public static void singletons(Class<?>... owners) throws Exception {
        for (Class<?> owner : owners) {
            Field instance = owner.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
