// Stand-in for the Audience Network ads SDK, which is not served here and needs its ad network:
// a banner is an empty view, and every load reports an error.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
