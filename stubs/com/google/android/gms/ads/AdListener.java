// Stand-in for the mobile ads SDK, which no registry here serves: only what this project calls.
package com.google.android.gms.ads;

/** Old API: told when an ad is closed. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
