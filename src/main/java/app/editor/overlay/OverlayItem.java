/*
 * Holds the position, transform, visibility and shadow state of one photo overlay item, with no
 * behavior of its own. PhotoMenuListener empties an item by setting imagePath to null and
 * reloading the view.
 */
package app.editor.overlay;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plain state holder for a photo item; all fields are public.
 */

public class OverlayItem {

    public String imagePath;
    public String maskPath;

    public float offsetX = 0, offsetY = 0;
    /**
     * Starts at 0, while scale and zoom start at 1.
     */
    public int opacity = 0;
    public ArrayList<PointF> controlPoints = new ArrayList<>();
    /**
     * Null until assigned, unlike controlPoints, which starts as an empty list; pointList below is
     * likewise null.
     */
    public HashMap<PointF, PointF> pointMapping;
    public RectF bounds = new RectF();
    public Path outlinePath = null;
    public RectF clipBounds = null;
    public boolean hidden = false;
    public boolean flipped = false;
    public boolean mirrored = false;
    public float scale = 1f;
    public boolean visible = false;
    public int rotationDegrees = 0;
    public int zOrder = 0;

    public ArrayList<PointF> pointList;

    public boolean removed = false;
    public Path shadowPath = null;
    public RectF shadowBounds = null;
    public boolean shadowVisible = false;
    public boolean editable = false;
    public float zoom = 1;
    public boolean highlighted = false;

}
