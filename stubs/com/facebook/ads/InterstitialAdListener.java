// Stand-in for Audience Network's InterstitialAdListener (com.facebook.ads): the events of a
// full-screen ad.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
