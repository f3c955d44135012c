// Stand-in for the mobile ads SDK, which no registry here serves: only what this project calls.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size; the blank stand-in banner has no use for its value. */
public final class AdSize {
    /** Old API: the smart banner, as wide as the screen. */
    public static final AdSize SMART_BANNER = new AdSize();

    /**
     * Ignores both arguments; the SDK sizes by width.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
