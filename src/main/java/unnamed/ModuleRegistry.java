/*
 * Describes a target class, its event bus subscriber methods and an owning registry.
 */
package unnamed;

public interface ModuleRegistry {

    ModuleRegistry getOwner();

    org.greenrobot.eventbus.SubscriberMethod[] getHandlers();

    Class<?> getTargetClass();
}
