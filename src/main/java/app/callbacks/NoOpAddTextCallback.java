/*
 * Ad event listener in which every callback does nothing. The AddTextItemActivity passed to its
 * constructor is not stored, so all ad events are ignored.
 */
package app.callbacks;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.AddTextItemActivity;

import listeners.AdEventListener;

public class NoOpAddTextCallback implements AdEventListener {

    public NoOpAddTextCallback(AddTextItemActivity activity) {
    }

    @Override
    public void onAdAssetsDownloaded() {
    }


    @Override
    public void onAdFailed(String errorMessage) {

    }

    @Override
    public void onAdLoaded() {

    }


    @Override
    public void onAdClicked() {
    }


    @Override
    public void onAdImpression() {
    }
}
