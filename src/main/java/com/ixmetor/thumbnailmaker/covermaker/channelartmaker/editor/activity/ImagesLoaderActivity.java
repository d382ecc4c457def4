/*
 * Runs an image picker: it lists device images in a four-column grid and lets the user pick up to
 * a count passed in the "imageCount" extra, mirroring picks in a horizontal strip. onCreate either
 * starts a MediaStore scan into the static GalleryRepository cache or, when that cache already
 * holds images, marks the view model's loaded flag at once. toggleImageSelection keeps
 * selectedImages, selectedPaths and selectedCount in step and notifies both adapters by hand. The
 * done menu item returns the chosen paths only when exactly maxCount are picked. onDestroy empties
 * the shared cache so the next launch rescans.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;

import app.callbacks.CallbackHub;
import app.callbacks.ImageItemListener;
import app.callbacks.ImagesLoaderCallback;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import app.databinding.SelectedImagesBinding;

import gallery.LoaderAdapter;
import gallery.SelectedAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.media.loader.GalleryRepository;
import app.media.loader.ImageLoader;
import loader.LoadImagesTask;

import app.media.model.ImageItem;

import viewmodel.GalleryCallback;
import viewmodel.GalleryViewModel;

public final class ImagesLoaderActivity extends AppCompatActivity {
    public SelectedImagesBinding binding;
    public LoaderAdapter mAdapterImages;
    public SelectedAdapter mAdapterSelected;
    public GalleryViewModel galleryViewModel;
    /**
     * Parallel to selectedPaths: the same picks in the same order, kept as items for the strip
     * adapter, while the paths are what the result intent carries.
     */
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Number of current picks; toggleImageSelection keeps it equal to selectedImages.size() and
     * tests it against maxCount.
     */
    public int selectedCount;
    public int maxCount = 1;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.activity_images_loader);
        Intrinsics.checkNotNullExpressionValue(contentView, "setContentView(this, R.l…t.activity_images_loader)");
        binding = (SelectedImagesBinding)contentView;
        ActionBar actionBar = getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setTitle(R.string.app_name);
        Bundle bundle = getIntent().getExtras();
        // A caller that passes no extras, or no "imageCount" key, gets the default limit of one
        // image.
        if (bundle != null) maxCount = bundle.getInt("imageCount", 1);

        // Look up the view model in the store, creating it with the default factory if missing
        GalleryViewModel model = new ViewModelProvider(this).get(GalleryViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this).…eryViewModel::class.java)");
        galleryViewModel = (GalleryViewModel)model;
        CallbackHub callbackHub = new CallbackHub(this);
        // The observer is registered before either branch below, so it is attached by the time the
        // loaded flag is set directly or by the scan's callback.
        galleryViewModel.loaded.observe(this, callbackHub);

        if (galleryViewModel == null) Intrinsics.throwUninitializedPropertyAccessException("galleryViewModel");
        GalleryViewModel galleryViewModel1 = galleryViewModel;
        Objects.requireNonNull(galleryViewModel1);
        ImagesLoaderActivity context = this;
        Intrinsics.checkNotNullParameter(context, "context");
       // Images cached in GalleryRepository by an earlier scan are reused; a new query runs only
       // when that cache is empty.
       if(GalleryRepository.mainImages.isEmpty()){
           Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
           String[] projection = {"bucket_display_name", "_data", "_id"};

           Intrinsics.checkNotNullExpressionValue(uri, "uri");
           GalleryCallback callback = new GalleryCallback(galleryViewModel1);
           Intrinsics.checkNotNullParameter(context, "activity");
           Intrinsics.checkNotNullParameter(projection, "projection");
           Intrinsics.checkNotNullParameter(uri, "uri");
           Intrinsics.checkNotNullParameter("date_modified DESC", "orderBy");
           Intrinsics.checkNotNullParameter(callback, "callback");
           // The repository's id counters restart at zero before a fresh scan, so ids begin from
           // zero for each new load.
           GalleryRepository.nextMainId = 0;
           GalleryRepository.nextAltId = 0;
           GalleryRepository.nextBucketId = 0;
           // Only PNG and JPEG rows are queried, newest modification first, and results are
           // reported through the GalleryCallback bound to this view model.
           ImageLoader loader = new ImageLoader(context, uri, projection, "mime_type ='image/png' OR mime_type ='image/jpg' OR mime_type ='image/jpeg'", "date_modified DESC", callback, 66);
           LoadImagesTask loadTask = new LoadImagesTask(context, 66, loader);
           // onCreate runs on the UI thread, so runOnUiThread executes the task immediately rather
           // than posting it for later.
           runOnUiThread(loadTask);
       }
       else {
           // With the cache already filled, setting the flag is enough for the observer to react
           // without querying again.
           galleryViewModel1.loaded.setValue(Boolean.TRUE);

       }
        // Initialize adapter
        mAdapterImages = new LoaderAdapter();
        binding.loaderRecyclerView.setAdapter(mAdapterImages);
        binding.loaderRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        // Set listeners
        LoaderAdapter loaderAdapter1 = mAdapterImages;
        if (loaderAdapter1 == null) Intrinsics.throwUninitializedPropertyAccessException("mAdapterImages");
        ImagesLoaderCallback imagesLoaderCallback = new ImagesLoaderCallback(this);
        Intrinsics.checkNotNullParameter(imagesLoaderCallback, "listener");
        loaderAdapter1.clickListener = imagesLoaderCallback;

        // Set up selected adapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        SelectedAdapter selectedAdapter = new SelectedAdapter();
        mAdapterSelected = selectedAdapter;
        SelectedImagesBinding selectedImagesBinding1 = binding;
        if (selectedImagesBinding1 == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        selectedImagesBinding1.selectedRecyclerView.setAdapter(selectedAdapter);
        SelectedImagesBinding selectedImagesBinding2 = binding;
        if (selectedImagesBinding2 == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        selectedImagesBinding2.selectedRecyclerView.setLayoutManager(layoutManager);
        SelectedAdapter selectedAdapter1 = mAdapterSelected;
        if (selectedAdapter1 == null) Intrinsics.throwUninitializedPropertyAccessException("mAdapterSelected");
        ListAdapter listAdapter = selectedAdapter1;
        List<? extends ImageItem> imageItems = selectedImages;
        // The strip adapter is handed the selectedImages list itself; toggleImageSelection then
        // edits that list in place and calls notifyItemInserted or notifyItemRemoved instead of
        // submitting a new list.
        listAdapter.submitList(imageItems);
        SelectedAdapter selectedAdapter3 = mAdapterSelected;
        if (selectedAdapter3 == null) Intrinsics.throwUninitializedPropertyAccessException("mAdapterSelected");

        ImageItemListener imagesLoaderSelectedCallback = new ImageItemListener(this);
        Intrinsics.checkNotNullParameter(imagesLoaderSelectedCallback, "listener");
        selectedAdapter3.clickListener = imagesLoaderSelectedCallback;

    }


    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        MenuInflater menuInflater = getMenuInflater();
        Intrinsics.checkNotNullExpressionValue(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        boolean result = false;
        int id = item.getItemId();
        if (id == R.id._done) {
            // With nothing picked, tapping done does nothing, yet the event is still reported as
            // handled.
            if (!selectedImages.isEmpty()) {
                int count = selectedCount;
                // The pick count must match the limit exactly: with maxCount 3 and two picks, the
                // user sees "Please Select 3 images!" and the screen stays open.
                if (count == maxCount) {
                    Intent intent = new Intent();
                    intent.putExtra("selectedImages", selectedPaths);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showMessage("Please Select " + maxCount + " images!");
                }
            }

            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // GalleryRepository holds these collections statically, so clearing them here makes the
        // next onCreate find mainImages empty and start a new scan.
        GalleryRepository.mainImages.clear();
        GalleryRepository.bucketsMain.clear();
        GalleryRepository.bucketNames.clear();
        GalleryRepository.bucketImages.clear();
    }
    /**
     * Flips the selected flag of the grid item at position and then either records the pick,
     * refuses it at the limit, or drops it, updating the counter label and redrawing that grid
     * cell.
     */
    public static final  void toggleImageSelection(ImagesLoaderActivity activity, int position){
        Objects.requireNonNull(activity);
        try {
            ImageItem imageSelected = activity.mAdapterImages.getCurrentList().get(position);
            imageSelected.selected = !activity.mAdapterImages.getCurrentList().get(position).selected;
            if(activity.mAdapterImages.getCurrentList().get(position).selected){
                // Example with maxCount 2: picks one and two are appended at the end of the strip,
                // which scrolls to show them; a third pick goes to the else branch.
                if(activity.selectedCount < activity.maxCount){
                    activity.selectedImages.add(activity.mAdapterImages.getCurrentList().get(position));
                    activity.selectedPaths.add(activity.mAdapterImages.getCurrentList().get(position).path);
                    activity.mAdapterSelected.notifyItemInserted(activity.selectedImages.size()-1);
                    activity.binding.selectedRecyclerView.smoothScrollToPosition((activity.selectedImages.size()-1));
                    activity.selectedCount++;
                }else {
                    ImageItem imageItem = activity.mAdapterImages.getCurrentList().get(position);
                    // Flipping the flag a second time undoes the flip made above, so a refused
                    // pick stays unselected in the grid.
                    imageItem.selected = !activity.mAdapterImages.getCurrentList().get(position).selected;
                    activity.showMessage("You can select only " + activity.maxCount + " images!");
                }
            }else {
                // The index is looked up before the item is removed, because notifyItemRemoved
                // needs the position the item held in the strip.
                int indexOfSelected = activity.selectedImages.indexOf(activity.mAdapterImages.getCurrentList().get(position));
                activity.selectedImages.remove(activity.mAdapterImages.getCurrentList().get(position));
                // List.remove drops the first equal path string, which keeps selectedPaths in the
                // same order as selectedImages.
                activity.selectedPaths.remove(activity.mAdapterImages.getCurrentList().get(position).path);
                activity.mAdapterSelected.notifyItemRemoved(indexOfSelected);
                activity.selectedCount--;
            }
            // The label hides at zero picks and otherwise reads picks over limit, for example
            // "2/3".
            if (activity.selectedCount <= 0) {
                activity.binding.counterText.setVisibility(View.GONE);

            } else {
                activity.binding.counterText.setVisibility(View.VISIBLE);
                activity.binding.counterText.setText(activity.selectedCount+"/"+activity.maxCount);
            }

            // Redraws only the tapped cell so its selected state matches the flag.
            activity.mAdapterImages.notifyItemChanged(position);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
