package unnamed;

/**
 * A lifecycle that moves from state to state on events.
 */
public abstract class Lifecycle {
    /** A lifecycle event; getTargetState gives the state it leads to. */
    public interface Event {
        Object getTargetState();
    }
}
