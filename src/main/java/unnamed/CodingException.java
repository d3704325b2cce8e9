package unnamed;

import java.io.IOException;

/**
 * Thrown when protocol buffer input cannot be decoded.
 */
public class CodingException extends IOException {
    public CodingException(String message) {
        super(message);
    }

    public static CodingException truncatedMessage() {
        return new CodingException("The input ended in the middle of a field.");
    }

    public static CodingException malformed() {
        return new CodingException("The input is not valid UTF-8.");
    }
}
