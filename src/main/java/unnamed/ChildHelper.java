package unnamed;

/**
 * Holds ChildCallback.
 */
public final class ChildHelper {
    /** Gives access to a view group's children. */
    public interface ChildCallback {
    }
}
