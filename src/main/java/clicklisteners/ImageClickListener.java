/*
 * A default method forwards onPosition to onImageSelected with the same value, so implementers
 * write only onImageSelected.
 */
package clicklisteners;

import listeners.PositionCallback;

/**
 * The grid tap under the name the picker implements it with.
 */
public interface ImageClickListener extends PositionCallback {
    void onImageSelected(int index);

    @Override
    default void onPosition(int position) {
        onImageSelected(position);
    }
}
