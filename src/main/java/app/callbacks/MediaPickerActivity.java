/*
 * Abstract base activity that starts the image, sticker, text and camera flows for a result. It
 * routes each RESULT_OK reply by request code to an empty hook that subclasses override. onCreate
 * restores the pending camera Uri and builds the add-image dialog. The dialog's gallery, camera
 * and sticker options start the matching flows and then dismiss it. A camera photo goes through
 * ImageProcessingActivity with code 9990 before reaching onImageProcessed. A gallery pick is
 * handed to that hook directly. Replies with no matching code, and all non-OK replies, are
 * dropped.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;
import com.landavo.photoeditor.activity.ImageProcessingActivity;
import utils.DialogHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Generic Activity that handles all common logic for picking images, capturing photos,
 * handling text, stickers, etc.
 */
public abstract class MediaPickerActivity extends BaseActivity implements DialogHelper.DialogListener {

	/**
	 * Saved in onSaveInstanceState and restored in onCreate. This keeps the 9970 reply able to
	 * find the photo even if the activity is recreated while the camera is open.
	 */
	public Uri capturedImageUri;
	public Dialog addImageDialog;
	public View addImageView;
	/**
	 * Set to true by the single-image reply and never reset in this class.
	 */
	public boolean singleImageMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			capturedImageUri = savedInstanceState.getParcelable("mCapturedImageUri");
		}
		// Built once per onCreate with this activity as the listener for the three options.
		addImageDialog = DialogHelper.createAddImageDialog(this, this, false);
		addImageView = addImageDialog.findViewById(R.id.dialogAddImage);
		Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
		// The slide-in animation plays on every show, not just the first.
		addImageDialog.setOnShowListener(dialog -> addImageView.startAnimation(slideIn));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("mCapturedImageUri", capturedImageUri);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed replies are ignored for every request code, including the camera.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Text Editor
				case 9920:
					// Handle text editing
					String inputText = data.getStringExtra("content");
					// A missing color extra falls back to black. Text and font may be null if
					// absent.
					String typeface = data.getStringExtra("font");
					int textColor = data.getIntExtra("color", Color.BLACK);

					onTextEdited(inputText, textColor, typeface);
					break;
				// Multiple Image Picker
				case 9930:
					// Paths are turned into file Uris in order. A missing or empty list skips the
					// hook.
					ArrayList<String> selectedImages = data.getStringArrayListExtra("selectedImages");
					if (selectedImages != null && selectedImages.size() > 0) {
						Uri[] imagesUri = new Uri[selectedImages.size()];
						for (int i = 0; i < imagesUri.length; i++) {
							imagesUri[i] = Uri.fromFile(new File(selectedImages.get(i)));
						}
						onMultipleImagesPicked(imagesUri);
					}
					break;
				case 9940:
					// The returned Uri is passed on unchanged, with no null check.
					onImageReceived(data.getData());
					break;
				// Single Image Picker
				case 9950:
					ArrayList<String> imagePaths = data.getStringArrayListExtra("selectedImages");
					if (imagePaths != null && imagePaths.size() > 0) {
						// Only the first path is used, even if several come back.
						Uri selectedImage = Uri.fromFile(new File(imagePaths.get(0)));
						singleImageMode = true;  // Set flag for single image mode
						onSingleImagePicked(selectedImage);
					}
					break;
				// Sticker Picker
				case 9960:
					// Stickers arrive under the same extra and reach the same hook as the
					// multi-image picker, so a subclass cannot tell the two apart by hook.
					ArrayList<String> selectedStickers = data.getStringArrayListExtra("selectedImages");
					if (selectedStickers != null && selectedStickers.size() > 0) {
						Uri[] sticker = new Uri[selectedStickers.size()];
						for(int i = 0; i < sticker.length; ++i) {
							sticker[i] = Uri.fromFile(new File(selectedStickers.get(i)));
						}
						onMultipleImagesPicked(sticker);
					}
					break;
				// Captured photo
				case 9970:
					// If the Uri was lost, the captured photo is silently dropped.
					if (capturedImageUri != null) {
						Intent manipulateIntent2 = new Intent(this, ImageProcessingActivity.class);
						manipulateIntent2.putExtra("imageUri", capturedImageUri);
						// The processing screen's reply returns as 9990 and lands in
						// onImageProcessed.
						manipulateIntent2.putExtra("rotation", 90);
						startActivityForResult(manipulateIntent2, 9990);
					}
					break;
				// Gallery pick
				case 9980:
					// A pick without a Uri stops here. Otherwise control falls into 9990, so
					// gallery images skip ImageProcessingActivity.
					if (data == null || data.getData() == null) {
						break;
					}
					// falls through
				// Image Processed
				case 9990:
					onImageProcessed(data.getData());
					break;
				// add text
				case 10000:
					// Same extras and black fallback as 9920, but routed to onTextAdded.
					String text = data.getStringExtra("content");
					String font = data.getStringExtra("font");
					int color = data.getIntExtra("color", Color.BLACK);
					onTextAdded(text, color, font);
					break;
				default:
					break;
			}
		}
	}

	/* can override this for handling customizations. */
	public void onTextEdited(String inputText, int textColor, String typeface) {}

	/* can override this for handling customizations. */
	public void onTextAdded(String inputText, int textColor, String typeface) {}

	/* can override this for handling customizations. */
	public void onSingleImagePicked(Uri imageUri) {}

	/* can override this for handling customizations. */
	public void onMultipleImagesPicked(Uri[] imagesUri) {}

	/* can override this for handling customizations. */
	public void onImageReceived(Uri imageUri) {}

	/* can override this for handling customizations. */
	public void onImageProcessed(Uri imageUri) {}


	/**
	 * If starting ACTION_PICK throws, for example when no app handles it, the method retries with
	 * ACTION_GET_CONTENT. Both use 9980, so either reply is handled the same. If both fail, the
	 * error message is toasted.
	 */
	public void pickImageFromGallery() {
        try {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK);
			galleryIntent.setType("image/*");
			startActivityForResult(galleryIntent, 9980);
        } catch (Exception e) {
            e.printStackTrace();
            //Only for photos. Opens Gallery when the above code fails.
            try {
                Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getContentIntent.setType("image/*");
                startActivityForResult(getContentIntent, 9980);
            }

            catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
	}

	public void openStickerPicker() {
		Intent stickerIntent = new Intent(this, StickersAndBackgroundsActivity.class);
		stickerIntent.putExtra("packageType", "sticker");
		// The chosen stickers come back through the 9960 case.
		startActivityForResult(stickerIntent, 9960);
	}

	@Override
	public void onDialogDismissed() {
	}

	@Override
	public void onGalleryOptionSelected() {
		pickImageFromGallery();
		// The dialog is dismissed after the picker is launched, whether or not the launch
		// succeeded.
		addImageDialog.dismiss();
	}

	/**
	 * The camera writes into a new file of the app's external files, handed to it through the
	 * FileProvider; capturedImageUri keeps that file's Uri for the 9970 result.
	 */
	@Override
	public void onCameraOptionSelected() {
		try {
			File dir = new File(getExternalFilesDir(null), "camera");
			dir.mkdirs();
			// The millisecond timestamp gives each capture a new file name.
			File photo = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// getUriForFile throws if no FileProvider with this authority covers the file's path.
			// The catch below turns that into a toast.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", photo));
			cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			// The camera gets a content Uri, but a file Uri to the same file is kept for the later
			// image processing.
			capturedImageUri = Uri.fromFile(photo);
			startActivityForResult(cameraIntent, 9970);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		// The dialog is dismissed even when starting the camera failed.
		addImageDialog.dismiss();
	}

	@Override
	public void onStickerOptionSelected() {

    	openStickerPicker();
    	// The dialog closes once the sticker screen has been requested.
    	addImageDialog.dismiss();
	}
}
