/*
 * A crop shape entry that adds the two image paths used when the shape is shown and applied.
 */
package model;

/**
 * A crop shape: foreground is the picture shown over the image while the shape is chosen,
 * background the mask whose opaque pixels keep the image.
 */
public class CropItem extends ActionItem {
    public String foreground;
    public String background;
}
