/*
 * Click listener with two behaviors chosen by constructor. Type 0 opens a selected image by
 * passing its holder's position to onImageOpen. Type 1 shares a file through the system chooser.
 * Sharing turns the path into a content uri through FileProvider under the app's provider
 * authority, then sends it as an ACTION_SEND stream with read permission granted.
 */
package gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.fragments.MyThumbnailKotFragment;

import java.io.File;

import listeners.ImageItemCallback;

public final class ShareClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object argument;
    /**
     * 0 for the image-open path; any other value shares the file.
     */
    public final int type;

    public ShareClickListener(SelectedAdapter.SelectedItemHolder selectedItemHolder, ImageItemCallback imageItemCallback) {
        this.type = 0;
        this.owner = selectedItemHolder;
        this.argument = imageItemCallback;
    }

    public ShareClickListener(String str, MyThumbnailKotFragment myThumbnailKotFragment) {
        this.type = 1;
        this.owner = str;
        this.argument = myThumbnailKotFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                SelectedAdapter.SelectedItemHolder holder = (SelectedAdapter.SelectedItemHolder) this.owner;
                ImageItemCallback listener = (ImageItemCallback) this.argument;
                listener.onImageOpen(holder.getAdapterPosition());
                return;
            }
            default: {
                String filePath = (String) this.owner;
                MyThumbnailKotFragment fragment = (MyThumbnailKotFragment) this.argument;
                File file = new File(filePath);
                // requireContext throws IllegalStateException when the fragment is not attached.
                Context context = fragment.requireContext();
                // Built before the exists check, so getUriForFile can throw
                // IllegalArgumentException for a path outside the provider's configured roots even
                // when no share follows.
                Uri uri = FileProvider.getUriForFile(context.getApplicationContext(),
                        "com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.provider", file);
                if (file.exists()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/png");
                    // Lets the chosen app read the content uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Replaces the image/png type set above with whatever type the content
                    // resolver reports for the uri.
                    intent.setDataAndType(uri, context.getContentResolver().getType(uri));
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    context.startActivity(Intent.createChooser(intent, "Choose an app"));
                }
                return;
            }
        }
    }
}
