// Stand-in for the ad service's ad request (not served here, not rebuilt): it targets nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int GENDER_FEMALE = 2;

    public static final class Builder {
        public Builder addTestDevice(String device) {
            return this;
        }

        public Builder addKeyword(String keyword) {
            return this;
        }

        public Builder setGender(int gender) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
