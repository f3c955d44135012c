// Stand-in for the mobile ads SDK, which no registry here serves: only what this project calls.
package com.google.android.gms.ads;

/** Why an ad failed. */
public class AdError {
}
