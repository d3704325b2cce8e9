package unnamed;

import android.os.Looper;

/**
 * Keeps the lifecycle state of its owner.
 */
public class LifecycleRegistry extends Lifecycle {
    public final LifecycleSource owner;
    public Object state;

    public LifecycleRegistry(LifecycleSource owner) {
        this.owner = owner;
    }

    /** Throws unless called on the main thread; methodName is named in the message. */
    public void c(String methodName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method " + methodName + " must be called on the main thread");
        }
    }

    /** Moves to state. */
    public void f(Object state) {
        this.state = state;
    }
}
