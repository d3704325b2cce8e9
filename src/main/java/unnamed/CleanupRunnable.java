package unnamed;

/**
 * Cleans up the active resource references that the garbage collector queues; unsupported, as
 * nothing creates an ActiveResources.
 */
public class CleanupRunnable implements Runnable {
    public CleanupRunnable(ActiveResources activeResources) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
