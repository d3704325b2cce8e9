/*
 * A ClassCastException subtype that carries only a caller-supplied message.
 */
package unnamed;

public class InvalidCastWrapperException extends ClassCastException {
    public InvalidCastWrapperException(String errorMessage) {
        super(errorMessage);
    }
}
