/*
 * Receives a loaded interstitial ad. It attaches an InterstitialCallback to the ad and stores the
 * ad in Crossword's interstitialAd field, where the crossword can show it later.
 */
package com.welsatia.crossword;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps a loaded interstitial in the crossword, which shows it from showInterstitialAd.
 */
final class InterstitialLoadCallback extends InterstitialAdLoadCallback{
    final Crossword crossword;

    InterstitialLoadCallback(Crossword crossword){
        this.crossword = crossword;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd){
        // The full-screen callback is set before the ad is published to the crossword, so it is in
        // place whenever the ad is shown.
        interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this));
        crossword.interstitialAd = interstitialAd;
    }
}
