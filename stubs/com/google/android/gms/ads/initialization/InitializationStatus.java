// Stand-in for the mobile ads SDK, which no registry here serves: only what this project calls.
package com.google.android.gms.ads.initialization;

/** The state of the SDK's adapters; this stand-in has none. */
public interface InitializationStatus {
}
