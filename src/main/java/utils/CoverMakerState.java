/*
 * Process-wide static flag shared by every screen that reads or sets it.
 */
package utils;

/**
 * Whether the cover maker works for a template; the home screen clears it before opening it.
 */
public class CoverMakerState {
    public static boolean isTemplateMode;
}
