// Part of the Audience Network stand-in (com.facebook.ads): the ad service is not rebuilt. A
// request succeeds if the device has a connected network when it answers and fails with a network
// error otherwise, and every answer arrives on the main thread, as the service's callbacks do.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

final class AdRequests {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdRequests() {
    }

    static boolean isOnline(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    static AdError networkError() {
        return new AdError("Network Error");
    }
}
