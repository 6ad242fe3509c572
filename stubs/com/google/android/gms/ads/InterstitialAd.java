/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry we reach serves. A
 * load serves no real ad: it marks the ad loaded and, posted to the main thread, tells the
 * listener set by then, as the SDK does once an ad arrives. show() displays nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Marked loaded at once, whereas the SDK's isLoaded stays false until an ad arrives.
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
    }
}
