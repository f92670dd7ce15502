/*
 * Lifecycle contract for a main tab: resume, pause and destroy callbacks.
 */
package unnamed;

public interface MainTabContract {

    void resume();

    void pause();

    void destroy();

}
