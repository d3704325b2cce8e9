/*
 * Holds one Listener fixed at construction; Listener itself declares no methods.
 */
package unnamed;

public class ListenerHolder {
    public final Listener listener;

    public ListenerHolder(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
    }
}
