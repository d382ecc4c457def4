/*
 * Reports taps in the selected-images strip by the index of the tapped item.
 */
package listeners;

/**
 * Taps in the strip of selected images: on the image, and on its cancel icon.
 */
public interface ImageItemCallback {
    void onImageOpen(int position);

    void onImageToggle(int position);
}
