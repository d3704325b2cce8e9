/*
 * Lazily creates a LifecycleRegistry and a LifecycleHelper together and forwards lifecycle events
 * to the registry. getRegistry must run before onLifecycleEvent or getLifecycle, because both read
 * fields that stay null until then.
 */
package unnamed;

public class LifecycleHolder implements LifecycleSource {
    public LifecycleRegistry lifecycleRegistry = null;
    public LifecycleHelper lifecycleHelper = null;

    public void onLifecycleEvent(Lifecycle.Event lifecycleEvent) {
        LifecycleRegistry lifecycleRegistry = this.lifecycleRegistry;
        // Checks the calling thread first, then moves the registry to the event's target state.
        lifecycleRegistry.enforceMainThreadIfNeeded("handleLifecycleEvent");
        lifecycleRegistry.moveToState(lifecycleEvent.getTargetState());
    }

    @Override
    public LifecycleState getLifecycle() {
        return lifecycleHelper.lifecycleState;
    }

    @Override
    public Lifecycle getRegistry() {
        // Both objects are built on the first call, so the two fields are either both null or both
        // set.
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new LifecycleRegistry(this);
            this.lifecycleHelper = new LifecycleHelper(this);
        }
        return this.lifecycleRegistry;
    }
}
