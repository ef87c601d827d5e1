// Stand-in for the Google Mobile Ads SDK, which no registry serves: only what MainActivity calls.
package com.google.android.gms.ads;

/** Told of an ad's life; the app overrides what it wants. */
public abstract class AdListener {
    /** The user dismissed a full-screen ad. */
    public void onAdClosed() { }
}
