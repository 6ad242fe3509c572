/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry we reach serves. A
 * request carries nothing: no ad service is reached from here.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
