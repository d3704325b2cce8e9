package unnamed;

/**
 * Keeps the LifecycleState of a LifecycleSource.
 */
public class LifecycleHelper {
    public final LifecycleSource owner;
    public final LifecycleState lifecycleState = new LifecycleState();

    public LifecycleHelper(LifecycleSource owner) {
        this.owner = owner;
    }
}
