package unnamed;

/**
 * Holds Entry.
 */
public final class CacheEntryBuilder {
    /** A cached response. */
    public static class Entry {
    }
}
