/*
 * Base of the editor's tools, holding the item-list state that subclasses fill in: createView
 * builds the controls, loadItems supplies items for the selected package, onIndexSelected reacts
 * to a choice and apply commits. init wires the list to an ActionItemAdapter over the same items
 * list. onShow reloads that list only while saved is false, then restores the package's selection
 * and scroll from stateMap and cacheMap, which updateSelection writes. saveState and restoreState
 * carry selectedIndex, selectedId and folder through a Bundle.
 */
package action;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.landavo.photoeditor.activity.ImageProcessingActivity;
import com.landavo.photoeditor.horizontalListView.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import filter.FilterLayer;
import adapter.ActionItemAdapter;
import model.ActionItem;

/**
 * A tool of the photo editor. Its controls (createView) show under the image while it is open;
 * a tool with a layer over the image names its layout in getLayoutId (maskRoot, whose
 * imageMaskView is paintView); a tool with an item list has an itemListView in its controls.
 * The editor calls init once, then onShow and onDetach as the tool opens and closes; apply(true)
 * ends with close(), which hands the edited image back to the editor's caller.
 */
public abstract class BaseAction extends ActionState {
    public final ImageProcessingActivity activity;
    public final LayoutInflater inflater;
    /** The store package type of the tool's items ("crop", "filter"), or null. */
    public final String packageType;
    public View rootView;
    public View maskRoot;
    public View paintView;
    public HListView listView;
    public ActionItemAdapter adapter;
    /**
     * Handed to the adapter itself, so clearing or filling it here changes the rows on screen once
     * notifyDataSetChanged runs.
     */
    public final List<ActionItem> items = new ArrayList<>();
    /**
     * A position in items; onShow selects it only when it is below items.size().
     */
    public int selectedIndex;
    /**
     * Set only by a tap; the selection made in onShow leaves it as it was.
     */
    public ActionItem selectedItem;
    /** The package the items come from (0: the built-in ones) and its folder. */
    public long selectedId;
    public String folder;
    /** Per package: the selected position, and the list's scroll position. */
    public HashMap<Long, Integer> stateMap;
    public HashMap<Long, Point> cacheMap;

    public BaseAction(ImageProcessingActivity activity) {
        // The store package type is null for tools built this way.
        this(activity, null);
    }

    public BaseAction(ImageProcessingActivity activity, String packageType) {
        this.activity = activity;
        this.packageType = packageType;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Order matters: initMaps comes first because onShow reads the maps, and maskRoot and
     * paintView exist before createView so the controls can refer to them. With no itemListView
     * there is no adapter, and onShow then skips its list work.
     */
    public void init() {
        initMaps();
        if (getLayoutId() != 0) {
            // Inflated with no parent, so the layout's own size attributes are dropped;
            // setCanvasSize supplies its layout params.
            maskRoot = inflater.inflate(getLayoutId(), null);
            paintView = maskRoot.findViewById(R.id.imageMaskView);
        }
        rootView = createView();
        listView = rootView.findViewById(R.id.itemListView);
        if (listView != null) {
            adapter = new ActionItemAdapter(activity, items, true);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        }
    }

    /**
     * New maps drop every package's remembered position and scroll.
     */
    public void initMaps() {
        stateMap = new HashMap<>();
        cacheMap = new HashMap<>();
    }

    public abstract View createView();

    public abstract String getActionName();

    /** The layout of the tool's layer over the image, 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    /**
     * The default null leaves items empty in onShow.
     */
    public List<? extends ActionItem> loadItems(long packageId, String folder) {
        return null;
    }

    /** The item at index was tapped (or is the selection when the tool opens). */
    public void onIndexSelected(int index) {
    }

    public void apply(boolean close) {
    }

    public void applyAndClose() {
        apply(true);
    }

    public void applyNoClose() {
        apply(false);
    }

    /** The tool is done: the editor returns its image. */
    public void close() {
        activity.done();
    }

    /**
     * Example: on the first show with stateMap {0: 2} and five loaded items, it sets selectedIndex
     * to 2, selects item 2 and calls onIndexSelected(2). A later show with saved still true skips
     * the reload but selects and scrolls again. With no items nothing is selected, because 0 < 0
     * fails.
     */
    public void onShow() {
        active = true;
        if (listView == null) return;
        if (!saved) {
            items.clear();
            List<? extends ActionItem> loaded = loadItems(selectedId, folder);
            if (loaded != null) items.addAll(loaded);
            Integer index = stateMap.get(selectedId);
            if (index != null) selectedIndex = index;
            // Until saved is cleared, later shows keep items and selectedIndex as they are.
            saved = true;
        }
        Point scroll = cacheMap.get(selectedId);
        if (scroll != null) listView.scrollTo(scroll.x, scroll.y);
        if (selectedIndex < items.size()) {
            markSelected(selectedIndex);
            onIndexSelected(selectedIndex);
        }
        // Comes after markSelected, so the rows redraw with the new highlight.
        adapter.notifyDataSetChanged();
    }

    /** The tool closes: its preview goes. */
    public void onDetach() {
        // An empty FilterLayer replaces whatever preview the tool had set.
        activity.setFilterLayer(new FilterLayer());
    }

    /** The editor comes back to the front with the tool open. */
    public void restoreFocus() {
    }

    /** The editor is going away. */
    public void onClear() {
        items.clear();
        stateMap.clear();
        cacheMap.clear();
    }

    /** Keeps the package's selected position and list scroll for when it is shown again. */
    public void updateSelection(long packageId, ActionItem item) {
        // Only for tools with an item list, since listView is read; indexOf finds the item by
        // equals.
        stateMap.put(packageId, items.indexOf(item));
        cacheMap.put(packageId, new Point(listView.getScrollX(), listView.getScrollY()));
    }

    /** Fits a w x h box into the image area and gives maskRoot its size, centred. */
    public void setCanvasSize(int w, int h) {
        // The smaller ratio wins so the box fits both ways: a 1080x1500 area and a 2000x1000 image
        // give min(0.54, 1.5) = 0.54, so the box is 1080x540.
        float scale = Math.min((float) activity.viewWidth / w, (float) activity.viewHeight / h);
        maskRoot.setLayoutParams(new FrameLayout.LayoutParams(Math.round(w * scale), Math.round(h * scale), Gravity.CENTER));
    }

    /**
     * selectedItem is set before onIndexSelected and selectedIndex only after it, so inside
     * onIndexSelected selectedIndex still holds the previous position.
     */
    public void onItemClick(int position) {
        markSelected(position);
        adapter.notifyDataSetChanged();
        selectedItem = items.get(position);
        onIndexSelected(position);
        selectedIndex = position;
    }

    private void markSelected(int position) {
        // Exactly one item ends up selected; a position outside items throws from List.get.
        for (ActionItem item : items) item.selected = false;
        items.get(position).selected = true;
    }

    public void saveState(Bundle outState) {
        // Keys carry the action name, so several tools can share one Bundle: a tool named crop
        // writes the prefix plus crop.mCurrentPosition.
        String key = "com.landavo.photoeditor.actions." + getActionName();
        outState.putInt(key + ".mCurrentPosition", selectedIndex);
        outState.putLong(key + ".mPackageId", selectedId);
        outState.putString(key + ".mCurrentPackageFolder", folder);
    }

    public void restoreState(Bundle inState) {
        String key = "com.landavo.photoeditor.actions." + getActionName();
        // Each default is the current value, so a Bundle without these keys changes nothing.
        selectedIndex = inState.getInt(key + ".mCurrentPosition", selectedIndex);
        selectedId = inState.getLong(key + ".mPackageId", selectedId);
        folder = inState.getString(key + ".mCurrentPackageFolder", folder);
    }
}
