/*
 * Previews and applies an image filter chosen from a list loaded from the local database.
 * loadItems reads the active rows of the Filter table for a package id into FilterItem objects,
 * and turns each thumbnail into a URL when a package name is given. Selecting an item gives its
 * FilterLayer to the activity. apply runs an ImageTask that passes the image bitmap and the
 * selected layer to FilterProcessor, then moves the selection back to the first item.
 */
package action;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.landavo.imageprocessing.FilterProcessor;
import com.landavo.photoeditor.activity.ImageProcessingActivity;

import java.util.ArrayList;
import java.util.List;

import filter.FilterLayer;
import app.AppContext;
import database.DbManager;
import model.ActionItem;
import model.FilterItem;
import task.ImageTask;
import task.ImageTaskRunner;

import photoeditor.util.AppConfig;

@SuppressLint("UseSparseArrays")
public class EffectAction extends BaseAction {
    public EffectAction(ImageProcessingActivity activity) {
        super(activity, "filter");
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.photo_editor_action_effect, null);
        return rootView;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    @Override
    public void onShow() {
        super.onShow();
        // No mask view is used while filtering; onDetach clears it again.
        activity.attachMaskView(null);
    }

    @Override
    public String getActionName() {
        return "EffectAction";
    }

    @Override
    public void onDetach() {
        // When a folder name is set, the current selectedId and selectedItem are passed to
        // updateSelection before the mask is detached.
        if (folder != null && folder.length() > 0) {
            updateSelection(selectedId, selectedItem);
        }

        activity.attachMaskView(null);
    }

    @Override
    public void onIndexSelected(int index) {
        // The index is used directly, so it must lie within items. The chosen item's layer is
        // handed to the activity.
        ActionItem actionItem = items.get(index);
        activity.setFilterLayer(((FilterItem) actionItem).getLayer());
    }

    /**
     * Apply filter to original bitmap
     */
    @Override
    public void apply(final boolean close) {
        // Nothing is applied while the action is inactive.
        if (!active) {
            return;
        }

        ImageTaskRunner runner = new ImageTaskRunner(activity, new ImageTask(ImageTask.REPLACE_IMAGE) {
            @Override
            public void onFinish() {
                // Deselects the applied item, selects index 0 with id 0 and no item, sets a new
                // FilterLayer, and scrolls the list back to its top. This needs at least one item.
                items.get(selectedIndex).selected = false;
                selectedIndex = 0;
                selectedId = 0L;
                selectedItem = null;
                activity.setFilterLayer(new FilterLayer());

                items.get(0).selected = true;
                adapter.notifyDataSetChanged();
                listView.setSelection(0);

                if (close) {
                    close();
                }
            }

            @Override
            public Bitmap process() {
                // Any exception while filtering is printed, and null is returned as the result.
                Bitmap result = null;
                try {
                    FilterLayer layer = ((FilterItem) items.get(selectedIndex)).getLayer();
                    result = FilterProcessor.applyFilter(activity.getImageBitmap(), layer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        });
        runner.execute();
    }

    @Override
    public List<? extends ActionItem> loadItems(long pid, String packageName) {
        // Falls back to the application context when no activity is set.
        Context context = activity != null ? activity : AppContext.application;
        SQLiteDatabase db = DbManager.getInstance(context).db;
        String[] condition = {String.valueOf(pid), "active"};
        Cursor cursor = null;
        List<FilterItem> list = null;
        // Queries active rows for the package id in three steps: first the shared database, then a
        // freshly fetched one, and finally after opening the manager.
        if (db != null && db.isOpen()) {
            cursor = db.query("Filter", null, "package_id = ? AND status = ? ", condition, null, null, null);
        } else {
            db = context != null ? DbManager.getInstance(context).db : DbManager.getInstance().db;
            if (db != null && db.isOpen()) {
                cursor = db.query("Filter", null, "package_id = ? AND status = ? ", condition, null, null, null);
            } else {
                (context != null ? DbManager.getInstance(context) : DbManager.getInstance()).open();
                db = (context != null ? DbManager.getInstance(context) : DbManager.getInstance()).db;
                cursor = db.query("Filter", null, "package_id = ? AND status = ? ", condition, null, null, null);
            }
        }
        if (cursor != null) {
            list = new ArrayList<FilterItem>();
            // Each row becomes a FilterItem. A cursor with no rows yields an empty list, not null.
            if (cursor.moveToFirst()) {
                do {
                    FilterItem item = new FilterItem();
                    item.id = cursor.getLong(cursor.getColumnIndex("id"));
                    item.lastModified = cursor.getString(cursor.getColumnIndex("last_modified"));
                    item.status = cursor.getString(cursor.getColumnIndex("status"));
                    item.name = cursor.getString(cursor.getColumnIndex("name"));
                    item.thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
                    item.selectedThumbnail = cursor.getString(cursor.getColumnIndex("selected_thumbnail"));
                    item.cmd = cursor.getString(cursor.getColumnIndex("cmd"));
                    cursor.getInt(cursor.getColumnIndex("package_id"));
                    list.add(item);
                } while (cursor.moveToNext() && !cursor.isAfterLast());
            }
            cursor.close();
        }
        // With a package name, each thumbnail becomes baseUrl + "/" + packageName + "/" +
        // thumbnail. For example, package p and thumbnail t.png give a URL ending in /p/t.png, and
        // the item also records the package name.
        if (packageName != null && packageName.length() > 0) {
            for (FilterItem i : list) {
                i.thumbnail = AppConfig.baseUrl.concat("/").concat(packageName).concat("/").concat(i.thumbnail);
                i.packageName = packageName;
            }
        }
        return list;
    }
}
