/*
 * Subclasses receive a listener through setListener, which stores it before calling onAttached.
 */
package unnamed;

public abstract class Dispatcher {

    DispatcherListener listener;

    Dispatcher() {

    }

    public void setListener(DispatcherListener listener) {
        this.listener = listener;
        onAttached();
    }

    abstract void onAttached();

}
