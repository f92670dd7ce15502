/*
 * A one-method mapping from T to R, usable as a lambda.
 */
package unnamed;

@FunctionalInterface
public interface ValueMapper<T, R> {
    R apply(T t);
}
