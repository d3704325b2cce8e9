/*
 * Completion listener for the Firebase instance-ID request. On failure it logs the exception as a
 * warning, and on success it logs the token at debug level under the service's TAG. One stateless
 * INSTANCE is shared by every request.
 */
package com.garlevan.instasaver.fcm;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import kotlin.jvm.internal.Intrinsics;

public final class TokenCallback implements OnCompleteListener<InstanceIdResult> {
    public static final TokenCallback INSTANCE = new TokenCallback();

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        String token;
        String msg;
        if (!task.isSuccessful()) {
            // String.valueOf turns a null exception into the text "null" instead of throwing.
            msg = String.valueOf(task.getException());
            Log.w(FcmTokenRegistrationService.TAG, msg);
        } else {
            InstanceIdResult result = task.getResult();
            Intrinsics.checkNotNull(result);
            Intrinsics.checkNotNullExpressionValue(result, "task.result!!");
            token = result.getToken();
            Intrinsics.checkNotNullExpressionValue(token, "task.result!!.token");
            Log.d(FcmTokenRegistrationService.TAG, token);
        }

    }
}
