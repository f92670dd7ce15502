/*
 * Single-method callback that receives one value of type T and returns nothing.
 */
package unnamed;

@FunctionalInterface
public interface ValueConsumer<T> {
    void accept(T t);
}
