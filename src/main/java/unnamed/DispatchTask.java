package unnamed;

/**
 * Loading info to deliver to a target through a callback.
 */
public class DispatchTask {
    public Callback callback;
    public Object target;
    public Object loadingInfo;

    /** Receives the loading info for a target. */
    public interface Callback {
        void deliver(Object target, Object loadingInfo);
    }
}
