// Stand-in for the Audience Network ads SDK, which is not served here and needs its ad network:
// a banner is an empty view, and every load reports an error.
package com.facebook.ads;

public class AdError {

    static final AdError NO_AD_NETWORK = new AdError("no ad network is reachable here");

    private final String mErrorMessage;

    private AdError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
