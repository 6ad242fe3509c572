/*
 * Stand-in for the Google Mobile Ads SDK's AdListener, which no registry we reach serves. The
 * app overrides onAdLoaded, which the stand-in InterstitialAd calls once its load is done.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
