package unnamed;

import java.io.IOException;

public final class HttpStatusException extends IOException {

    public HttpStatusException(String message, int i) {
        super(message, null);
    }

    public HttpStatusException(int i) {
        super(
                StringUtils.concatInt("Http request failed with status code: ", i),
                null
        );
    }

    public HttpStatusException(String str) {
        super(str, null);
    }
}
