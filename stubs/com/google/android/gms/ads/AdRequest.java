// Stand-in for the mobile ads SDK, which no registry here serves: only what this project calls.
package com.google.android.gms.ads;

/** An ad request; nothing is sent anywhere. */
public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static final class Builder {
        /**
         * Ignores the id; the SDK records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
