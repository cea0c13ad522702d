package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK, an ad service that is not to be had here: no ad is ever served. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
