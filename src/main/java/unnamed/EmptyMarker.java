/*
 * Provides a shared EMPTY instance, an anonymous implementation that adds nothing.
 */
package unnamed;

public interface EmptyMarker {
    EmptyMarker EMPTY = new EmptyMarker() {
    };
}
