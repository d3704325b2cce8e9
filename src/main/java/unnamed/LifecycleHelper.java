package unnamed;

/**
 * Keeps the LifecycleState of a LifecycleSource.
 */
public class LifecycleHelper {
    public LifecycleState lifecycleState;

    public LifecycleHelper(LifecycleSource owner) {
    }
}
