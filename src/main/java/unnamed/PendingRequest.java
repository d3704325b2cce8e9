package unnamed;

import android.os.Bundle;

/**
 * A request waiting for its response.
 */
public interface PendingRequest {
    void complete(Bundle response);

    void fail(ErrorResult error);
}
