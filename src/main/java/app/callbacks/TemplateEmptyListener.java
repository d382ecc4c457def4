/*
 * Ad event listener whose five callbacks all do nothing. The constructor takes a TemplateActivity
 * but keeps no reference to it.
 */
package app.callbacks;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.TemplateActivity;

import app.ads.AdEventListener;

public class TemplateEmptyListener implements AdEventListener {

    public TemplateEmptyListener(TemplateActivity activity) {
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onFailed(String errorCode) {
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onClicked() {
    }
}
