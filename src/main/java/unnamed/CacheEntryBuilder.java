package unnamed;

import java.util.Map;

/**
 * Holds Entry.
 */
public final class CacheEntryBuilder {
    /** A cached response: its body, ETag, server date, expiry times and headers. */
    public static class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders;
    }
}
