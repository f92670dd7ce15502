package unnamed;

/**
 * Work that {@link AppBootstrap} starts off the main thread. The first commit names no such task, so there is none.
 */
public class BackgroundTasks {

    public static void start() {
    }
}
