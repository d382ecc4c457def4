/*
 * A mutable holder for one path string, with no checks or behaviour.
 */
package app.model;

/**
 * One image of the sticker screen's grid: its path, "assets://folder/file".
 */
public class StickerData {
    public String path;
}
