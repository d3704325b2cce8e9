/*
 * Two boolean queries an implementation answers: whether it is ready and whether it is empty.
 */
package unnamed;

public interface StatusSource {
    boolean isReady();

    boolean isEmpty();
}
