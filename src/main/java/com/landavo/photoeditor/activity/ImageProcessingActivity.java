package com.landavo.photoeditor.activity;

import app.callbacks.BaseActivity;

/**
 * The photo editor (issue of its own): takes "imageUri" (a file Uri), "rotation" and
 * "isEditingImage", returns the edited image's Uri as the result's data.
 */
public class ImageProcessingActivity extends BaseActivity {
}
