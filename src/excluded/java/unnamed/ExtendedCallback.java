package unnamed;

/**
 * Combines both callback interfaces into one type.
 */
public interface ExtendedCallback extends BaseCallback, ExtraCallback {

}
