/*
 * After an interstitial is dismissed or fails to show, the used ad is dropped and
 * showInterstitialAd is called, which, with no ad held, starts loading the next one.
 */
package com.welsatia.crossword;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

final class InterstitialCallback extends FullScreenContentCallback{
    final InterstitialLoadCallback owner;

    InterstitialCallback(InterstitialLoadCallback owner){
        this.owner = owner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        owner.crossword.interstitialAd = null;
        owner.crossword.showInterstitialAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.crossword.interstitialAd = null;
        owner.crossword.showInterstitialAd();
    }
}
