// Stand-in for the Mobile Ads SDK, an ad service that is not rebuilt here: an interstitial's events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
