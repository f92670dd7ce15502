package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hands ad operations to the UROI statistics. The UROI SDK's reporting entry is not served (its stand-in holds only
 * its enums), so the events are kept here, the most recent {@link #MAX_KEPT}, until that SDK takes them.
 */
public final class UroiReporter {

    static final int MAX_KEPT = 100;

    private static final List<UroiEvent> EVENTS = new ArrayList<>();

    private UroiReporter() {
    }

    public static synchronized void report(UroiEvent event) {
        if (EVENTS.size() == MAX_KEPT) {
            EVENTS.remove(0);
        }
        EVENTS.add(event);
    }

    public static synchronized List<UroiEvent> reported() {
        return Collections.unmodifiableList(new ArrayList<>(EVENTS));
    }
}
