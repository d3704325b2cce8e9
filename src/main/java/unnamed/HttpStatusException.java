/*
 * An IOException for failed HTTP requests with no cause set; only the int-only constructor puts
 * the status code into the message, and none keeps it as a field.
 */
package unnamed;

import java.io.IOException;

public final class HttpStatusException extends IOException {

    public HttpStatusException(String message, int statusCode) {
        super(message, null);
    }

    public HttpStatusException(int statusCode) {
        super(
                StringUtils.concatInt("Http request failed with status code: ", statusCode),
                null
        );
    }

    public HttpStatusException(String message) {
        super(message, null);
    }
}
