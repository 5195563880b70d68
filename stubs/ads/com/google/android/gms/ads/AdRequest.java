// Stand-in for the ad service's ad request (not served here, not rebuilt): it targets nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int GENDER_FEMALE = 2;

    public static final class Builder {
        /** Names a test device. */
        public Builder b(String device) {
            return this;
        }

        /** Adds a keyword. */
        public Builder a(String keyword) {
            return this;
        }

        /** Sets the gender. */
        public Builder a(int gender) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
