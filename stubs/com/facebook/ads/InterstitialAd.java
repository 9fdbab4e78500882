// Stand-in for the Audience Network ads SDK, which is not served here and needs its ad network:
// a banner is an empty view, and every load reports an error.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener mAdListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd() {
        mAdListener.onError(this, AdError.NO_AD_NETWORK);
    }

    /**
     * Nothing is shown here, unlike the SDK, which opens a full-screen ad.
     */
    public void show() {
    }

    public void destroy() {
        mAdListener = null;
    }
}
