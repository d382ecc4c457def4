/*
 * A plain record for one entry of a list, with fields filled by whoever builds the list. type
 * picks how the entry is handled and selected marks the current choice.
 */
package model;

/**
 * One entry of a photo tool's item list (a crop shape, a filter) or of a store item's pages.
 * Thumbnails are "drawable://<id or name>", "assets://<path>", a file path or an http(s) address.
 */
public class ActionItem {
    public long id;
    public String lastModified;
    public String status;
    public String name;
    public String thumbnail;
    /** Shown instead of thumbnail while the item is selected, when set. */
    public String selectedThumbnail;
    /** 0: an item of a package (Crop or Filter row); 3, 4, 5: the crop tool's square, custom and draw. */
    public int type;
    public boolean selected;
}
