/*
 * Tracks resources currently in use, one weak reference per CacheKey, each registered with a
 * shared ReferenceQueue. activate records a resource and retires any earlier reference for the
 * same key. cleanupActiveReference drops a key and, when a strong copy of the inner resource was
 * kept, hands it to the listener cb as a fresh EngineResource via onResourceReleased. The
 * constructor starts a CleanupRunnable on a single background-priority thread.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ActiveResources {
    /**
     * The weak referent is the EngineResource wrapper, while retainedResource strongly holds its
     * inner resource, so that resource can outlive the collected wrapper.
     */
    public static final class ResourceWeakReference extends WeakReference<EngineResource<?>> {
        public final CacheKey key;
        public final boolean isResourceCacheable;
        public Resource<?> retainedResource;

        public ResourceWeakReference(
                CacheKey cacheKey,
                EngineResource<?> engineResource,
                ReferenceQueue<? super EngineResource<?>> referenceQueue,
                boolean isActiveResourceRetentionAllowed) {
            // super because it extends WeakReference
            super(engineResource, referenceQueue);
            // The null key check can only come after super, which Java requires to run first.
            if (cacheKey == null) {
                throw new NullPointerException("Argument must not be null");
            }
            this.key = cacheKey;
            Resource<?> resource;
            // Both conditions must hold: a cacheable resource with retention disallowed keeps no
            // strong copy, so cleanup removes its key but reports nothing.
            if (engineResource.isCacheable && isActiveResourceRetentionAllowed) {
                resource = engineResource.resource;
                RequestHelper.requireNonNull(resource);
            } else {
                resource = null;
            }
            this.retainedResource = resource;
            this.isResourceCacheable = engineResource.isCacheable;
        }
    }

    /**
     * Passed to every new reference as its retention switch.
     */
    public final boolean isCacheable;
    public final Map<CacheKey, ResourceWeakReference> activeEngineResources;
    public EngineResource.ResourceListener cb;
    public final ReferenceQueue<EngineResource<?>> resourceReferenceQueue;

    public synchronized void activate(CacheKey key, EngineResource<?> resource) {
        ResourceWeakReference weakRef = new ResourceWeakReference(
                key,
                resource,
                resourceReferenceQueue,
                isCacheable
        );

        ResourceWeakReference previous = this.activeEngineResources.put(
                key,
                weakRef
        );

        if (previous != null) {
            // Dropping the strong hold and clearing the old reference leaves only the new entry to
            // be reported; clear does not enqueue the reference.
            previous.retainedResource = null;
            previous.clear();
        }
    }

    public void cleanupActiveReference(ResourceWeakReference weakRef) {
        // Locks are taken listener first, then this; code that takes them in the other order could
        // deadlock against this method.
        synchronized (this.cb) {
            synchronized (this) {
                this.activeEngineResources.remove(weakRef.key);
                if (weakRef.isResourceCacheable) {
                    Resource<?> resource = weakRef.retainedResource;
                    if (resource != null) {
                        EngineResource<?> engineResource = new EngineResource<>(
                                resource,
                                true,
                                false
                        );
                        // The new wrapper's key and listener are written under its own monitor
                        // before it is passed on.
                        synchronized (engineResource) {
                            engineResource.key = weakRef.key;
                            engineResource.listener = this.cb;
                        }
                        ((EngineListener) this.cb).onResourceReleased(
                                weakRef.key,
                                engineResource
                        );
                    }
                }
            }
        }
    }

    public ActiveResources(
            boolean isCacheable) {
        // Each pooled thread drops to background priority before running its task.
        Executor executorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
                    public Thread newThread(final Runnable runnable) {
                        return new Thread(new Runnable() {
                            public void run() {
                                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                                runnable.run();
                            }
                        }, "glide-active-resources");
                    }
                });

        // All fields are set before the cleanup task is submitted, so the task sees them
        // initialized.
        this.activeEngineResources = new HashMap();
        this.resourceReferenceQueue = new ReferenceQueue();
        this.isCacheable = isCacheable;
        executorService.execute(new CleanupRunnable(this));
    }
}
