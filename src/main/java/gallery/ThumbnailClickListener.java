/*
 * Click listener with two behaviors chosen by constructor. Type 0 reports a loader row's adapter
 * position to its PositionCallback. Type 1 opens a thumbnail file in FrameDetailActivity. It makes
 * the file the fragment's only selected path and writes it into the fragment's first template. It
 * then passes, as extras, the template's image paths and its index among templates with the same
 * image count. Any exception on that path is logged and the activity is not started.
 */
package gallery;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.FrameDetailActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.fragments.MyThumbnailKotFragment;

import java.util.ArrayList;
import java.util.Objects;

import app.editor.overlay.OverlayItem;
import config.SizeSettings;
import listeners.PositionCallback;
import model.TemplateGroup;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object argument;
    public final int type;

    public ThumbnailClickListener(LoaderAdapter.LoaderItemHolder loaderItemHolder, PositionCallback positionCallback) {
        this.type = 0;
        this.owner = loaderItemHolder;
        this.argument = positionCallback;
    }

    public ThumbnailClickListener(MyThumbnailKotFragment myThumbnailKotFragment, String str) {
        this.type = 1;
        this.owner = myThumbnailKotFragment;
        this.argument = str;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                LoaderAdapter.LoaderItemHolder holder = (LoaderAdapter.LoaderItemHolder) this.owner;
                PositionCallback listener = (PositionCallback) this.argument;
                int position = holder.getAdapterPosition();
                listener.onPosition(position);
                return;
            }
            default: {
                MyThumbnailKotFragment fragment = (MyThumbnailKotFragment) this.owner;
                String filePath = (String) this.argument;
                // Clearing first means the selection holds exactly this one path.
                fragment.mSelectedImagePaths.clear();
                fragment.mSelectedImagePaths.add(filePath);
                try {
                    // An empty template list throws here and lands in the catch, so nothing opens.
                    TemplateGroup template = fragment.mTemplateItemList.get(0);
                    int size = template.images.size();
                    ArrayList<String> selectedPaths = fragment.mSelectedImagePaths;
                    Objects.requireNonNull(selectedPaths);
                    // Only as many slots as both lists allow are filled. For example, a template
                    // with 3 images and 1 selected path gives min 1, so only images[0] changes.
                    int min = Math.min(size, selectedPaths.size());
                    for (int i = 0; i < min; i++) {
                        template.images.get(i).imagePath = fragment.mSelectedImagePaths.get(i);
                    }
                    Intent intent = new Intent(fragment.requireContext(), FrameDetailActivity.class);
                    intent.putExtra("imageInTemplateCount", 1);
                    intent.putExtra("frameImage", true);
                    ArrayList<TemplateGroup> sameSizeTemplates = new ArrayList<>();
                    for (TemplateGroup item : fragment.mTemplateItemList) {
                        if (item.images.size() == template.images.size()) {
                            sameSizeTemplates.add(item);
                        }
                    }
                    // template is the list's first entry and matches its own image count, so it is
                    // added first and this index is 0.
                    intent.putExtra("selectedTemplateIndex", sameSizeTemplates.indexOf(template));
                    ArrayList<String> imagePaths = new ArrayList<>();
                    for (OverlayItem image : template.images) {
                        if (image.imagePath == null) {
                            // Null paths are replaced in the template itself, not just in the
                            // extra list.
                            image.imagePath = "";
                        }
                        imagePaths.add(image.imagePath);
                    }
                    intent.putExtra("imagePaths", imagePaths);
                    // Set as a static flag just before startActivity, so it stays set after this
                    // click.
                    SizeSettings.keepOriginalSize = true;
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("imagesTesting", e.toString());
                }
                return;
            }
        }
    }
}
