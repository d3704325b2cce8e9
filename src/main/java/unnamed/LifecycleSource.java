package unnamed;

/**
 * Has a lifecycle registry and the state kept along with it.
 */
public interface LifecycleSource {
    LifecycleState getLifecycle();

    Lifecycle getRegistry();
}
