package unnamed;

/**
 * Data of the current measurement session.
 */
public interface SessionData {
}
