/*
 * Stand-in for the Google Mobile Ads SDK's AdSize, which no registry we reach serves. It only
 * names the banner size that the app asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /** A banner as wide as the screen, its height left to the device. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
