/*
 * IntentService that, for each start intent, asks Firebase for the instance ID and hands the
 * asynchronous result to the shared TokenCallback. The service itself neither waits for nor uses
 * the token.
 */
package com.garlevan.instasaver.fcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import kotlin.jvm.internal.Intrinsics;

public final class FcmTokenRegistrationService extends IntentService {
    public static final String TAG = FcmTokenRegistrationService.class.getName();

    @Override
    public void onHandleIntent(Intent intent) {
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        Intrinsics.checkNotNullExpressionValue(instanceId, "FirebaseInstanceId.getInstance()");
        instanceId.getInstanceId().addOnCompleteListener(TokenCallback.INSTANCE);
    }

    public FcmTokenRegistrationService() {
        super("FcmTokenRegistrationService");
    }
}
