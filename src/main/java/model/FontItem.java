/*
 * An immutable pair of a font's display name and its path, both fixed at construction.
 */
package model;

/**
 * A font of the add-text screen: its name and its path ("assets://fonts/<file>", null for the
 * default font).
 */
public class FontItem {
    public final String name;
    public final String path;

    public FontItem(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
