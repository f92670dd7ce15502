package unnamed;

public interface LifecycleTask {
}
