package unnamed;

/**
 * Cleans up each active resource reference once the garbage collector queues it, until
 * interrupted.
 */
public class CleanupRunnable implements Runnable {
    public final ActiveResources activeResources;

    public CleanupRunnable(ActiveResources activeResources) {
        this.activeResources = activeResources;
    }

    @Override
    public void run() {
        try {
            while (true) {
                activeResources.cleanupActiveReference((ActiveResources.ResourceWeakReference) activeResources.resourceReferenceQueue.remove());
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
