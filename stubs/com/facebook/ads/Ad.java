// Stand-in for Audience Network's Ad (com.facebook.ads): what the ad callbacks report about.
package com.facebook.ads;

public interface Ad {
}
