package unnamed;

/**
 * A unit of work run by ClickDispatcher.
 */
public abstract class Action implements Runnable {
}
