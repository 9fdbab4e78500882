// Stand-in for the Audience Network ads SDK, which is not served here and needs its ad network:
// a banner is an empty view, and every load reports an error.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
