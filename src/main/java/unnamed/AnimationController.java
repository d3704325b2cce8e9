package unnamed;

/**
 * Runs a fragment's animations.
 */
public interface AnimationController {
}
