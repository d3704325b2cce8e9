package unnamed;

import android.util.SparseArray;

/**
 * Sends requests to gmscore and keeps the unanswered ones by id.
 */
public abstract class RequestClient {
    public SparseArray<PendingRequest> pendingRequests;

    /** Lets the client stop once no request is pending. */
    public abstract void checkIdle();
}
