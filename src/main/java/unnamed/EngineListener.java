package unnamed;

/**
 * Told when an active resource is released.
 */
public interface EngineListener {
    void onResourceReleased(CacheKey key, EngineResource<?> resource);
}
