/*
 * Small wrapper around a value that may be null, for use where the platform Optional is not
 * available. of accepts null, and map, ifPresent and orElse each check the held value for null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 可能为空的对象 兼容低版本
 *
 */
public final class Optional<T> {

    @Nullable
    private final T value;

    private Optional(@Nullable T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    public <S> Optional<S> map(@NonNull ValueMapper<? super T, ? extends S> mapper) {
        // mapper is skipped when the wrapper is empty. A mapper that returns null also gives an
        // empty Optional.
        return new Optional<>(value == null ? null : mapper.apply(value));
    }

    @Nullable
    public T get() {
        return value;
    }

    public void ifPresent(@NonNull ValueConsumer<? super T> consumer) {
        if (null != value) {
            // consumer runs only when a value is held; otherwise nothing happens.
            consumer.accept(value);
        }
    }

    @NonNull
    public T orElse(@NonNull T other) {
        return value != null ? value : other;
    }
}
