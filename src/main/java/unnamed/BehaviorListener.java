package unnamed;

/**
 * Holds a bottom sheet behavior.
 */
public interface BehaviorListener {
}
