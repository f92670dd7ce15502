package unnamed;

public abstract class ThrowableSource {

    protected ThrowableSource() {}

    /**
     * Returns the throwable to use.
     */
    protected abstract Throwable createError();
}
