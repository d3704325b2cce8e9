/*
 * Sets up process-wide state when the application starts. onCreate stores this instance in the
 * static instance field and in three static context holders, starts the FCM token registration
 * service, and initializes the Audience Network SDK if it isn't already initialized.
 */
package com.garlevan.instasaver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.garlevan.instasaver.fcm.FcmTokenRegistrationService;

import unnamed.AppContextHolder;
import unnamed.AppContextHolder2;
import unnamed.InitListener;
import unnamed.Prefs;
import unnamed.SelectionListener;

public final class IGSaverApp extends Application {

    public static IGSaverApp instance;
    public SelectionListener appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Other classes read the context from these static holders, so they are only usable after
        // this onCreate has run.
        AppContextHolder.appContext = this;
        AppContextHolder2.context = this;
        Prefs.context = this;
        startService(new Intent(this, FcmTokenRegistrationService.class));

        // Initialize the Audience Network SDK
        if (!AudienceNetworkAds.isInitialized(this)) {
            AudienceNetworkAds
                    .buildInitSettings(this)
                    .withInitListener(new InitListener())
                    .initialize();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, so MultiDex is installed before onCreate and any code that
        // needs secondary dex files.
        MultiDex.install(this);
    }
}
