/*
 * Immutable outcome built only through success, which keeps the given data, or failure, whose data
 * is null. Test isSuccess rather than getData for null, since success(null) is possible.
 */
package unnamed;

/**
 * The outcome of a request: its data, or a failure.
 */
public final class Result<T> {

    private final boolean success;
    private final T data;

    private Result(boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public static <T> Result<T> success(T data) {
        return new Result<>(true, data);
    }

    public static <T> Result<T> failure() {
        return new Result<>(false, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
