package unnamed;

/**
 * Holds Task.
 */
public final class TaskScheduler {
    /** A unit of work run by a scheduler. */
    public interface Task {
        Object execute();
    }
}
