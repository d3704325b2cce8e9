package unnamed;

import java.security.MessageDigest;

/**
 * A load option: its key, default value and how its value updates a cache key digest
 * (cacheKeyUpdater); keyBytes holds the key's bytes once computed.
 */
public final class Option<T> {
    public String key;
    public T defaultValue;
    public OptionUpdater cacheKeyUpdater;
    public byte[] keyBytes;

    /** Feeds an option's key bytes and value to a digest. */
    public interface OptionUpdater {
        void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
    }
}
