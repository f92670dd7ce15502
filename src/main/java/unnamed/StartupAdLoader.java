/*
 * Loads an ad at start-up through one no-argument call that returns nothing.
 */
package unnamed;

interface StartupAdLoader {

    void loadAd();
}
