/*
 * Routes each reply Message to its PendingRequest by the id in arg1, removing it from the client's
 * pendingRequests under the client's lock and calling checkIdle there. The request is then
 * completed outside the lock with the message's bundle. Replies for unknown ids are dropped, and a
 * bundle flagged "unsupported" fails the request with ErrorResult code 4.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * Handles receiving responses from gmscore and executes the expected callback.
 */
public final class ResponseMessageHandler implements Handler.Callback {

    @NonNull
    public final RequestClient client;

    public ResponseMessageHandler(@NonNull RequestClient client) {
        this.client = client;
    }

    @Override
    public final boolean handleMessage(Message message) {
        RequestClient requestClient = this.client;

        int id = message.arg1;
        PendingRequest req;
        // Lookup and removal share one lock, so a second reply with the same id finds nothing and
        // is ignored.
        synchronized (requestClient) {
            req = requestClient.pendingRequests.get(id);
            if (req == null) {
                return true; // Ignore response
            }

            requestClient.pendingRequests.remove(id); // Remove request

            requestClient.checkIdle();
        }

        Bundle responseBundle = message.getData();
        if (responseBundle.getBoolean("unsupported", false)) {
            req.fail(new ErrorResult(4, "Not supported by GmsCore"));
            return true;
        }
        req.complete(responseBundle);
        return true;
    }
}
