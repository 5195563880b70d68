/*
 * Reacts to ad events on the dashboard and turns numeric ad load error codes into text labels.
 */
package com.raltavia.princess;

/**
 * Ad listener for the dashboard; the gallery opens once the ad is closed.
 */
class DashboardAdListener extends com.google.android.gms.ads.AdListener {
    final DashboardActivity activity;

    DashboardAdListener(DashboardActivity activity){
        this.activity = activity;
    }

    /**
     * Codes 0 to 3 map to fixed labels, and any other code returns an empty string.
     */
    private String errorMessage(int errorCode) {
        String errorMessage = "";
        switch (errorCode) {
            case 0:
                errorMessage = "Internal error";
                break;
            case 1:
                errorMessage = "Invalid request";
                break;
            case 2:
                errorMessage = "Network Error";
                break;
            case 3:
                errorMessage = "No fill";
                break;
        }
        return errorMessage;
    }

    @Override
    public void onAdClosed() {
        activity.openGallery();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Formats the label, so code 3 gives "onAdFailedToLoad (No fill)".
        String.format("onAdFailedToLoad (%s)", errorMessage(errorCode));
    }
}
