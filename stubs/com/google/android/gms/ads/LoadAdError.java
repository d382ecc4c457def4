/* Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): every load answers "no ad". */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** What every load of this stand-in answers. */
    public static final LoadAdError NO_FILL = new LoadAdError(3, "No ad to show.");

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
