/*
 * Four boolean state queries: enabled, visible, loading and finished.
 */
package unnamed;

public interface FlagSource {
    boolean isEnabled();

    boolean isVisible();

    boolean isLoading();

    boolean isFinished();
}
