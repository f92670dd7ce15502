package unnamed;

/**
 * The task that the start hands to the forced-upgrade provider: its say on the pages that the upgrade must not cover.
 */
public interface LifecycleTask extends AdLoadListener {
}
