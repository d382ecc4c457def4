/*
 * Holds the chosen save size in static fields that any screen can read or change; sizeType 0 and
 * keepOriginalSize true are the starting values.
 */
package config;

/**
 * The size the editor saves at: sizeType 1-10 are the cover maker's sizes (Instagram post to
 * YouTube thumbnail, SaveImageTask's order); keepOriginalSize saves at the canvas's own size.
 */
public class SizeSettings {
    public static int sizeType = 0;
    public static boolean keepOriginalSize = true;
}
