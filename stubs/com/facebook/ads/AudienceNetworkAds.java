/* Stand-in for Facebook Audience Network (not served here; ad services are not rebuilt): every load answers "no ad". */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing; Audience Network starts its SDK here.
     */
    public static void initialize(Context context) {
    }
}
