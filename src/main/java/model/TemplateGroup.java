/*
 * One row of the template list: either a template (its slots, frame image and size) or, when
 * isHeader is set, a header carrying headerText.
 */
package model;

import java.util.ArrayList;

import app.editor.overlay.OverlayItem;

/**
 * One template: its image slots (each slot's bounds are fractions of the canvas) under a frame
 * image, or a header row of the template list when isHeader is set.
 */
public class TemplateGroup {
    public ArrayList<OverlayItem> images = new ArrayList<>();
    public String frameImage;
    public int width;
    public int height;
    public boolean isHeader;
    public String headerText;
    public int sectionManager;
    public int sectionFirstPosition;
}
