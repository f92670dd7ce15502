/*
 * Maps a service interface class to the ModuleRegistry that serves it.
 */
package unnamed;

public interface ServiceLocator {
    ModuleRegistry getService(Class<?> serviceInterface);
}
