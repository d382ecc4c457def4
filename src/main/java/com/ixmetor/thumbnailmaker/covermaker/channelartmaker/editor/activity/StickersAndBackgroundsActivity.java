/*
 * Lets the user choose images from bundled asset folders. onCreate reads packageType to pick
 * background mode, which hides the tabs and loads one folder at once, or sticker mode, which gives
 * the sixteen tabs their listeners by position and clicks the first. Grid taps toggle paths in
 * selectedImages and refresh the adapter, while StickerLoadTask and the tab, back and done
 * listeners work through this activity's public fields. saveImage copies a chosen image into
 * saveFolder.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.BaseActivity;
import app.callbacks.Sticker10ClickListener;
import app.callbacks.Sticker11ClickListener;
import app.callbacks.Sticker12ClickListener;
import app.callbacks.Sticker13ClickListener;
import app.callbacks.Sticker14Listener;
import app.callbacks.Sticker15Listener;
import app.callbacks.Sticker1Listener;
import app.callbacks.Sticker2Listener;
import app.callbacks.Sticker3Listener;
import app.callbacks.Sticker4Listener;
import app.callbacks.Sticker5Listener;
import app.callbacks.Sticker6Listener;
import app.callbacks.Sticker8ClickListener;
import app.callbacks.Sticker9ClickListener;
import app.callbacks.Sticker7ClickListener;
import app.callbacks.StickerListener;
import app.callbacks.StickerLoadTask;
import app.callbacks.StickersBackListener;
import app.callbacks.StickersDoneListener;
import app.model.StickerData;
import gallery.StickerAdapter;
import photoeditor.util.BitmapUtils;

/**
 * Picks stickers (packageType "sticker", sixteen tabs over assets/sticker and sticker1-15) or one
 * background (packageType "background", assets/background). Done returns "selectedImages": the
 * chosen images copied into saveFolder.
 */
public class StickersAndBackgroundsActivity extends BaseActivity {
    /**
     * Created right after setContentView, since its constructor looks every view up at once.
     */
    public Binding binding;
    /** The asset folder the grid lists. */
    public String assetFolder;
    /** -100 for stickers, -99 for backgrounds. */
    public long categoryId = -100;
    /**
     * The grid's data; the item click listener reads it by position.
     */
    public final List<StickerData> items = new ArrayList<>();
    public StickerAdapter adapter;
    /**
     * Built in onCreate; nothing in onCreate attaches it to gridView.
     */
    public AdapterView.OnItemClickListener itemClickListener;
    /** The chosen images' asset paths, in the order they were tapped. */
    public ArrayList<String> selectedImages = new ArrayList<>();
    public int minImageCount = 1;
    public boolean allowFewerImages = false;
    /**
     * Formatted once in onCreate with minImageCount as it then stands, so later changes to the
     * count do not reach the message.
     */
    public String minCountMessage;
    /**
     * filesDir/backgrounds or filesDir/stickers, by mode.
     */
    public String saveFolder;

    /** The views the tab listeners and StickerLoadTask use. */
    public static class Binding {
        public final View tabsView;
        public final TextView stickerTab, sticker1Tab, sticker2Tab, sticker3Tab, sticker4Tab, sticker5Tab,
                sticker6Tab, sticker7Tab, sticker8Tab, sticker9Tab, sticker10Tab, sticker11Tab, sticker12Tab,
                sticker13Tab, sticker14Tab, sticker15Tab;
        public final TextView[] tabs;
        public final ProgressBar progressBar;
        public final GridView gridView;

        public Binding(android.app.Activity root) {
            tabsView = root.findViewById(R.id.tabsView);
            // Each assignment fills the named field and the array slot at once; the array's order
            // must match the listener array in onCreate, which is paired with it by index.
            tabs = new TextView[]{
                    stickerTab = root.findViewById(R.id.stickerTab), sticker1Tab = root.findViewById(R.id.sticker1Tab),
                    sticker2Tab = root.findViewById(R.id.sticker2Tab), sticker3Tab = root.findViewById(R.id.sticker3Tab),
                    sticker4Tab = root.findViewById(R.id.sticker4Tab), sticker5Tab = root.findViewById(R.id.sticker5Tab),
                    sticker6Tab = root.findViewById(R.id.sticker6Tab), sticker7Tab = root.findViewById(R.id.sticker7Tab),
                    sticker8Tab = root.findViewById(R.id.sticker8Tab), sticker9Tab = root.findViewById(R.id.sticker9Tab),
                    sticker10Tab = root.findViewById(R.id.sticker10Tab), sticker11Tab = root.findViewById(R.id.sticker11Tab),
                    sticker12Tab = root.findViewById(R.id.sticker12Tab), sticker13Tab = root.findViewById(R.id.sticker13Tab),
                    sticker14Tab = root.findViewById(R.id.sticker14Tab), sticker15Tab = root.findViewById(R.id.sticker15Tab)};
            progressBar = root.findViewById(R.id.progressBar);
            gridView = root.findViewById(R.id.gridView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers_and_backgrounds);
        binding = new Binding(this);
        // Any other or missing packageType means sticker mode.
        boolean background = "background".equals(getIntent().getStringExtra("packageType"));
        saveFolder = new File(getFilesDir(), background ? "backgrounds" : "stickers").getAbsolutePath();
        minCountMessage = getString(R.string.editor_min_count, minImageCount);
        ((TextView) findViewById(R.id.titleView)).setText(background ? R.string.editor_backgrounds : R.string.editor_stickers);
        findViewById(R.id.backView).setOnClickListener(new StickersBackListener(this));
        findViewById(R.id.doneView).setOnClickListener(new StickersDoneListener(this));
        itemClickListener = (parent, view, position, id) -> {
            // Toggles: a path already chosen is removed, otherwise added, so it appears at most
            // once. Sticker taps on A, B, A leave [B]; background taps on A then B leave [B].
            String path = items.get(position).path;
            if (!selectedImages.remove(path)) {
                // A background is one image: a new choice replaces the previous one.
                if (background) {
                    selectedImages.clear();
                }
                selectedImages.add(path);
            }
            // Redraws the grid so the change in selection shows.
            adapter.notifyDataSetChanged();
        };
        View.OnClickListener[] listeners = {new StickerListener(this), new Sticker1Listener(this),
                new Sticker2Listener(this), new Sticker3Listener(this), new Sticker4Listener(this),
                new Sticker5Listener(this), new Sticker6Listener(this), new Sticker7ClickListener(this),
                new Sticker8ClickListener(this), new Sticker9ClickListener(this), new Sticker10ClickListener(this),
                new Sticker11ClickListener(this), new Sticker12ClickListener(this), new Sticker13ClickListener(this),
                new Sticker14Listener(this), new Sticker15Listener(this)};
        // Tab i gets listener i; both arrays hold sixteen entries.
        for (int i = 0; i < listeners.length; i++) {
            binding.tabs[i].setOnClickListener(listeners[i]);
        }
        if (background) {
            // Background mode keeps the tab listeners set but hides the tab row, then loads its
            // one folder directly.
            categoryId = -99;
            assetFolder = "background";
            binding.tabsView.setVisibility(View.GONE);
            loadCategory(this);
        } else {
            // Runs StickerListener as a real tap would, so sticker mode starts from the first tab.
            binding.stickerTab.performClick();
        }
    }

    /** Highlights the given tab and no other. */
    public static void selectCategory(StickersAndBackgroundsActivity activity, View tab) {
        // Matched by reference, so a view outside tabs leaves every tab unselected.
        for (TextView view : activity.binding.tabs) {
            view.setSelected(view == tab);
        }
    }

    /** Lists assetFolder into the grid. */
    public static void loadCategory(StickersAndBackgroundsActivity activity) {
        // A new task each call; nothing is reused between loads.
        new StickerLoadTask(activity).execute();
    }

    /** Copies an image (an asset or a file) to target; false when it cannot be read or written. */
    public boolean saveImage(String path, String target) {
        // Creates saveFolder on each call, which is harmless when it already exists; a target
        // outside it needs its own existing folder.
        new File(saveFolder).mkdirs();
        try (InputStream in = BitmapUtils.open(this, path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, ending the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from opening, reading or writing, gives false.
            return false;
        }
    }
}
