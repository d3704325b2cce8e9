/*
 * Declares four boolean flag queries plus a timeout value for implementers.
 */
package unnamed;

public interface FeatureFlags2 {
    boolean isEnabled();
    boolean isSupported();
    boolean isActive();
    boolean isAllowed();
    long getTimeoutMillis();
}
