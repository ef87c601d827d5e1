// Stand-in for the Google Mobile Ads SDK, which no registry serves: only what MainActivity calls.
package com.google.android.gms.ads;

/** An ad request. The stand-in carries no targeting and sends nothing. */
public final class AdRequest {
    private AdRequest() { }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
