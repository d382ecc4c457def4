/*
 * Fills the picker grid without blocking the main thread. onPreExecute shows the progress bar, and
 * doInBackground lists the files of the activity's assetFolder as asset paths. onPostExecute, back
 * on the main thread, hides the bar, replaces the activity's items, and builds a new
 * StickerAdapter over the paths for the grid.
 */
package app.callbacks;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.model.StickerData;
import gallery.StickerAdapter;

public class StickerLoadTask extends AsyncTask<Void, Void, List<StickerData>> {
    public final StickersAndBackgroundsActivity activity;

    public StickerLoadTask(StickersAndBackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public List<StickerData> doInBackground(Void... voids) {
        List list;
        StickersAndBackgroundsActivity activity = this.activity;
        long j = activity.categoryId;
        // Only categories -100 and -99 are read from the assets folder.
        if (-100 == j || -99 == j) {
            String str = activity.assetFolder;
            list = new ArrayList();
            // A null or empty folder name skips listing and yields an empty list.
            if (str != null && str.length() > 0) {
                AssetManager assets = activity.getAssets();
                try {
                    String[] list2 = assets.list(str);
                    if (list2 != null) {
                        for (String str2 : list2) {
                            StickerData stickerData = new StickerData();
                            stickerData.path = "assets://" + str + "/" + str2;
                            if (str.equals("sticker")) {
                            }
                            list.add(stickerData);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    @Override
    public void onPostExecute(List<StickerData> list) {
        super.onPostExecute(list);
        activity.binding.progressBar.setVisibility(View.GONE);
        // Clearing first keeps entries from the previous category out of the items list.
        activity.items.clear();
        activity.items.addAll(list);
        ArrayList<String> arrayList = new ArrayList<>();
        for (StickerData stickerData : list) {
            arrayList.add(stickerData.path);
        }
        activity.adapter = new StickerAdapter(activity, arrayList);
        // Category -99 turns stickerMode off; -100 and any other id turn it on.
        activity.adapter.stickerMode = -99 != activity.categoryId;
        activity.adapter.notifyDataSetChanged();
        activity.binding.gridView.setOnItemClickListener(activity.itemClickListener);
        activity.binding.gridView.setAdapter(activity.adapter);
    }
}
