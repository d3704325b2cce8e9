package unnamed;

/**
 * A resource in use, with the key and listener told when it is released.
 */
public class EngineResource<Z> {
    public final Resource<Z> resource;
    public final boolean isCacheable;
    public CacheKey key;
    public ResourceListener listener;

    public EngineResource(Resource<Z> resource, boolean isCacheable, boolean isRecyclable) {
        this.resource = resource;
        this.isCacheable = isCacheable;
    }

    /** Told when a resource is released. */
    public interface ResourceListener {
    }
}
