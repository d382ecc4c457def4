/* Stand-in for Facebook Audience Network (not served here; ad services are not rebuilt): every load answers "no ad". */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    /**
     * Ignores the ad and layout and shows no AdChoices icon, unlike Audience Network's view.
     */
    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout layout) {
        super(context);
    }
}
