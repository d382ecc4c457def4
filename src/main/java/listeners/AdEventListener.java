/*
 * Callbacks one native ad load makes as it progresses, fails, or is clicked and seen.
 */
package listeners;

/**
 * What a native ad load reports to its caller (NativeBannerAdLoader).
 */
public interface AdEventListener {
    void onAdAssetsDownloaded();

    void onAdFailed(String errorMessage);

    void onAdLoaded();

    void onAdClicked();

    void onAdImpression();
}
