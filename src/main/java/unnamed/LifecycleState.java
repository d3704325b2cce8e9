package unnamed;

/**
 * State kept along with a lifecycle.
 */
public class LifecycleState {
}
