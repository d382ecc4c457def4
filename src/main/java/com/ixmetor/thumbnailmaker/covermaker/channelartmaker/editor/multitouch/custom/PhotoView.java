/*
 * Keeps an ordered list of sticker layers, draws them in list order, and turns touches into moves,
 * pinch-scales and turns of the layer under the finger. A touch-down picks the topmost layer that
 * contains the point and moves it to the end of the list, so it draws on top from then on. The
 * remaining touch handlers work only on activeItem. Pinch uses the scale and rotation saved when
 * the second finger lands; drag adds each move's step to the centre. A touch-up with no movement
 * beyond the slop reports a tap.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.multitouch.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

import stickers.StickerItem;
import stickers.StickerLayer;

/**
 * The sticker layer over the template: one finger drags an item, two pinch and turn it, a tap
 * reports it. Touches that miss every item go through to the views below.
 */
public class PhotoView extends View {
    public interface OnItemTapListener {
        void onItemTapped(StickerItem item);
    }

    /**
     * List order is paint order: the last layer is drawn on top and is hit first.
     */
    public ArrayList<StickerLayer> graphicsItems = new ArrayList<>();
    public OnItemTapListener onItemTapListener;
    public StickerLayer activeItem;
    /**
     * How far the finger may move from the down point and still count as a tap.
     */
    public final int touchSlop;
    /**
     * down* is the touch-down point, for the tap check; last* is the previous drag point; the
     * start* fields are a snapshot taken when the second finger lands.
     */
    public float downX, downY, lastX, lastY, startDistance, startAngle, startScale, startRotation;
    public boolean moved;

    public PhotoView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Adds an item at the centre (each next one a little lower right), sized to a third of the layer. */
    public void addItem(StickerLayer item) {
        // Example: width 1000 with 3 items already added gives 3 * 1000 / 20 = 150 px down and
        // right; the sixth item starts at the centre again.
        int offset = (graphicsItems.size() % 5) * getWidth() / 20;
        item.centerX = getWidth() / 2f + offset;
        item.centerY = getHeight() / 2f + offset;
        // Before layout the width is 0 and the ratio would be 0, so the item keeps its own scale.
        // Example: layer 900x600 and item 300x100 give min(1, 2) = 1.
        if (getWidth() > 0) {
            item.scale = Math.min(getWidth() / 3f / item.getWidth(), getHeight() / 3f / item.getHeight());
        }
        graphicsItems.add(item);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerLayer item : graphicsItems) {
            item.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activeItem = null;
                // The search runs from the top layer down and stops at the first hit.
                for (int i = graphicsItems.size() - 1; i >= 0 && activeItem == null; i--) {
                    if (graphicsItems.get(i).contains(event.getX(), event.getY())) {
                        activeItem = graphicsItems.remove(i);
                        graphicsItems.add(activeItem);
                    }
                }
                if (activeItem == null) {
                    // Returning false lets the views below take the whole gesture; this view gets
                    // no more events from it.
                    return false;
                }
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third one changes nothing.
                if (activeItem != null && event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startAngle = angle(event);
                    startScale = activeItem.scale;
                    startRotation = activeItem.rotation;
                    // A pinch never ends as a tap.
                    moved = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (activeItem == null) {
                    return false;
                }
                // startDistance is 0 once a finger has lifted, so the finger that stays drags; the
                // check also avoids dividing by zero. Example: start 100 px, now 150 px,
                // startScale 2 gives scale 3.
                if (event.getPointerCount() >= 2 && startDistance > 0) {
                    activeItem.scale = startScale * distance(event) / startDistance;
                    activeItem.rotation = startRotation + angle(event) - startAngle;
                } else {
                    // Distance is measured from the down point, so slow small steps still add up;
                    // once set, moved stays true.
                    moved |= Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
                    // The centre moves by the step since the last event, so the item keeps its
                    // offset from the finger.
                    activeItem.centerX += event.getX() - lastX;
                    activeItem.centerY += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Ends the pinch; a new second finger takes a fresh snapshot.
                startDistance = 0;
                // Go on dragging with the finger that stays.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                return true;
            case MotionEvent.ACTION_UP:
                // Only StickerItem layers report taps; other layers can only be moved.
                if (activeItem instanceof StickerItem && !moved && onItemTapListener != null) {
                    onItemTapListener.onItemTapped((StickerItem) activeItem);
                }
                activeItem = null;
                return true;
            default:
                // Other actions are consumed only while a layer is held.
                return activeItem != null;
        }
    }

    /**
     * Uses the first two pointers only.
     */
    public static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public static float angle(MotionEvent event) {
        // Degrees from the first finger to the second, in the range -180 to 180.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
