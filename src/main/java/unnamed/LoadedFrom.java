package unnamed;

/**
 * Where a displayed image was loaded from.
 */
public enum LoadedFrom {
    NETWORK, DISC_CACHE, MEMORY_CACHE
}
