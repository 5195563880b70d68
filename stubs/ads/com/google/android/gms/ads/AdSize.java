// Stand-in for the ad service's ad sizes (not served here, not rebuilt): only the size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
