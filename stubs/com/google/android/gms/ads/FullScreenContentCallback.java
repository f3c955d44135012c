// Stand-in for the mobile ads SDK, which no registry here serves: only what this project calls.
package com.google.android.gms.ads;

/** Told when a full-screen ad is dismissed or could not be shown. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
