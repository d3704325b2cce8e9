// Stand-in for Audience Network's AdSize (com.facebook.ads): the ad service is not served here, so
// this plain replacement only names the banner size the app asks for.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    /** Height of the banner in dp. */
    public int getHeight() {
        return height;
    }
}
