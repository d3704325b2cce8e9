package unnamed;

import java.security.MessageDigest;

/**
 * A load option: its key (a_3), default value (a_4) and how its value updates a cache key digest
 * (a_5); a holds the key's bytes once computed.
 */
public final class Option<T> {
    public String a_3;
    public T a_4;
    public OptionUpdater a_5;
    public byte[] a;

    /** Feeds an option's key bytes and value to a digest. */
    public interface OptionUpdater {
        void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
    }
}
