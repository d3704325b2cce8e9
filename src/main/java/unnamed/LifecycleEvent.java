package unnamed;

/**
 * A lifecycle change told to a LifecycleObserver.
 */
public interface LifecycleEvent {
}
