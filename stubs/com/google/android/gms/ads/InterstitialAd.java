// Stand-in for the Google Mobile Ads SDK, which no registry serves: only what MainActivity calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. Loading needs no network and always succeeds; show() stands for the ad, which
 * the user dismisses at once, so it is used up and the listener hears onAdClosed.
 */
public class InterstitialAd {
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) { }

    /** Every unit is served alike here. */
    public void setAdUnitId(String adUnitId) { }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
