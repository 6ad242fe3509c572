/*
 * Stand-in for the Google Mobile Ads SDK's banner AdView, which no registry we reach serves. It
 * is a plain, empty View that the app adds to its banner slot; loadAd serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing here, whereas the SDK's loadAd requests a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
