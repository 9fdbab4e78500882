// Stand-in for the Audience Network ads SDK, which is not served here and needs its ad network:
// a banner is an empty view, and every load reports an error.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    private final AdSize mAdSize;
    private AdListener mAdListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        mAdSize = adSize;
    }

    // Empty, as wide as it may be and as high as the banner.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), Math.round(mAdSize.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    // A banner needs no listener; one that is set hears of the failed load.
    public void loadAd() {
        // The listener hears of the error at once, inside loadAd, whereas the SDK reports a load
        // later.
        if (mAdListener != null) mAdListener.onError(this, AdError.NO_AD_NETWORK);
    }

    public void destroy() {
    }
}
