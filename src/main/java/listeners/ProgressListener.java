/*
 * Callbacks an ad load makes when it opens, fails or closes.
 */
package listeners;

/**
 * What an AdMob native ad load reports to its caller (AdmobBannerAds).
 */
public interface ProgressListener {
    void onOpen();

    void onError(String errorMessage);

    void onClose();
}
