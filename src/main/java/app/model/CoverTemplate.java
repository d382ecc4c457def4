/*
 * Holds one mutable int, iconRes, and has no behaviour.
 */
package app.model;

/**
 * One cover size of the cover maker, shown by its icon.
 */
public class CoverTemplate {
    public int iconRes;
}
