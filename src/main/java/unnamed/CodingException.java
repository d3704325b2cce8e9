package unnamed;

import java.io.IOException;

/**
 * Thrown when protocol buffer input cannot be decoded.
 */
public class CodingException extends IOException {
    public static CodingException truncatedMessage() {
        return new CodingException();
    }

    public static CodingException malformed() {
        return new CodingException();
    }
}
