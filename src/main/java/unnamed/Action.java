package unnamed;

/**
 * Takes a value.
 */
public interface Action<T> {

    void accept(T value);
}
