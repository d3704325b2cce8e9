package com.garlevan.instasaver;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

import unnamed.AppContextHolder;
import unnamed.AppContextHolder2;
import unnamed.BaseApplication;
import unnamed.InitListener;
import unnamed.MultiDexHelper;
import unnamed.SelectionListener;

/**
 * Application entry point. It publishes itself through static holders and starts the Audience
 * Network SDK once per process.
 */
public final class IGSaverApp extends BaseApplication {

    public static IGSaverApp instance;
    public SelectionListener appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // These are set first in onCreate, so anything run afterwards can read a non-null context
        // from these holders.
        instance = this;
        AppContextHolder.context = this;
        AppContextHolder2.context = this;

        // Initialize the Audience Network SDK
        if (!AudienceNetworkAds.isInitialized(IGSaverApp.this)) {
            AudienceNetworkAds
                    .buildInitSettings(IGSaverApp.this)
                    .withInitListener(new InitListener())
                    .initialize();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, which runs before onCreate, so classes in
        // secondary dex files are loadable by the time onCreate runs.
        MultiDexHelper.install(this);
    }
}
