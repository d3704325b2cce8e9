package unnamed;

/**
 * Keeps the lifecycle state of its owner; unsupported, as nothing sends it an event.
 */
public class LifecycleRegistry extends Lifecycle {
    public LifecycleRegistry(LifecycleSource owner) {
    }

    /** Checks that methodName is called on the main thread. */
    public void enforceMainThreadIfNeeded(String methodName) {
        throw new UnsupportedOperationException();
    }

    /** Moves to state. */
    public void moveToState(Object state) {
        throw new UnsupportedOperationException();
    }
}
