package unnamed;

/**
 * Loads pages and hands each one to its listener.
 */
public abstract class Loader {
    public Listener listener;

    /** Receives a page for a position. */
    public interface Listener {
        void schedule(Page page, int position);
    }
}
