/*
 * Interface for four boolean state checks: active, visible, loaded and ready.
 */
package unnamed;

public interface FeatureFlags3 {
    boolean isActive();

    boolean isVisible();

    boolean isLoaded();

    boolean isReady();
}
