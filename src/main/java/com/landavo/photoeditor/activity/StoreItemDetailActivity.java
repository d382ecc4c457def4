/*
 * Displays a store item passed in the launching intent or restored from saved state. It builds one
 * list entry per page, named in the saved app language and with resolved thumbnails, previews the
 * first page with Glide, and shows a price, downloading or used label driven by the item's install
 * state. The uninstall view, visible only for install state 1, opens a confirm dialog through
 * UninstallClickListener, whose confirm handler resets the state through updateDownloadState. The
 * activity adds itself to the EventBus listener list in onCreate and removes itself in onDestroy.
 * On a fresh start only, a background task requests the item's details from the server.
 */
package com.landavo.photoeditor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.landavo.photoeditor.horizontalListView.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import adapter.ActionItemAdapter;
import app.AppContext;
import app.callbacks.BaseActivity;
import common.EventBus;
import model.ActionItem;
import model.LocalizedText;
import model.StoreItem;
import model.StoreItemInfo;
import photoeditor.util.ApiRequestFactory;
import photoeditor.util.GsonFactory;
import photoeditor.util.HttpHelper;
import photoeditor.util.UrlResolver;

/**
 * Shows one store item: a preview of the selected page, a horizontal list of its pages, and its
 * price or install state. It stays in EventBus from onCreate until onDestroy.
 */
public class StoreItemDetailActivity extends BaseActivity {

    public ActionItemAdapter adapter;
    public View progressBar;
    public ImageView sampleView;
    public HListView itemListView;
    public View downloadLayout;
    public TextView downloadView;
    public StoreItem storeItem;
    public List<ActionItem> items;
    public int selectedIndex = 0;

    /**
     * Maps installState to the label, icon and background. State 0 shows the price with a dollar
     * sign, or the free text when price is 0 or less. State 2 shows the downloading text. Any
     * other value shows the used text with the ok icon and the use background color. For example,
     * state 0 with price 3 shows "3$".
     */
    public final void updateDownloadState(int installState) {
        if (installState == 0) {
            if (storeItem.price > 0) {
                downloadView.setText(storeItem.price + "$");
            } else {
                downloadView.setText(R.string.photo_editor_free);
            }
            downloadView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.photo_editor_ic_downloaded, 0, 0, 0);
            downloadLayout.setBackgroundColor(getResources().getColor(R.color.photo_editor_price_view_normal));
        } else if (installState == 2) {
            downloadView.setText(R.string.photo_editor_downloading);
            downloadView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.photo_editor_ic_downloaded, 0, 0, 0);
            downloadLayout.setBackgroundColor(getResources().getColor(R.color.photo_editor_price_view_normal));
        } else {
            downloadView.setText(R.string.photo_editor_used);
            downloadView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.photo_editor_ic_ok_white, 0, 0, 0);
            downloadLayout.setBackgroundColor(getResources().getColor(R.color.photo_editor_price_view_use));
        }
    }

    /**
     * Loads the page at index into sampleView with Glide. Null pages or an index outside the array
     * is ignored without touching the progress bar. The bar is shown here and hidden by both
     * listener callbacks, so it is hidden whether the load succeeds or fails.
     */
    public final void loadSample(final int index) {
        if (storeItem.pages != null && index >= 0 && index < storeItem.pages.length) {

            progressBar.setVisibility(View.VISIBLE);
            String uri = storeItem.pages[index].imageUrl;
            // Only addresses without an http or https scheme go through UrlResolver with the image
            // type; full URLs are loaded as given.
            if(!uri.startsWith("http://") && !uri.startsWith("https://")) {
                uri = UrlResolver.resolve(
                        null, uri, "image");
            }
            // A final copy is needed because the anonymous listener captures it.
            final String resolvedUrl = uri;
            Glide
                    .with(this)
                    .load(uri)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide apply its default handling for the
                            // failure.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Remember the resolved address so the page is not resolved again
                            StoreItemDetailActivity.this.storeItem.pages[index].imageUrl = resolvedUrl;
                            progressBar.setVisibility(View.GONE);

                            // Returning false lets Glide put the drawable into sampleView itself.
                            return false;
                        }
                    }).into(sampleView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_editor_activity_store_item_detail);

        // On recreation, the copy saved under mStoreItem in onSaveInstanceState replaces the
        // intent extra, so both keys must stay in step with their writers.
        storeItem = getIntent().getParcelableExtra("storeItem");
        if (savedInstanceState != null) {
            storeItem = savedInstanceState.getParcelable("mStoreItem");
        }

        TextView titleView = findViewById(R.id.titleView);
        titleView.setText(storeItem.title);

        progressBar = findViewById(R.id.progressBar);
        sampleView = findViewById(R.id.sampleView);
        itemListView = findViewById(R.id.itemListView);
        downloadView = findViewById(R.id.downloadView);
        downloadLayout = findViewById(R.id.downloadLayout);
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        View backView = findViewById(R.id.backView);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View uninstallView = findViewById(R.id.uninstallView);
        uninstallView.setOnClickListener(new UninstallClickListener(this, uninstallView));
        // The label and uninstall view start from the state the item arrived with; only state 1
        // shows the uninstall view.
        updateDownloadState(storeItem.installState);
        if (storeItem.installState == 1) {
            uninstallView.setVisibility(View.VISIBLE);
        } else {
            uninstallView.setVisibility(View.GONE);
        }
        // Keep this activity in the shared registry while it is alive
        ((List) EventBus.getInstance().listeners).add(this);

        // Reads the saved language code from the appPref preferences, falling back to en when none
        // is stored.
        final String langCode = AppContext.application
                .getSharedPreferences("appPref", Context.MODE_PRIVATE)
                .getString("language", "en");

        items = new ArrayList<ActionItem>();
        // Builds one ActionItem per page in page order, so list position i matches
        // storeItem.pages[i] used by loadSample.
        for(StoreItem.StoreItemPage p : storeItem.pages) {
            ActionItem item = new ActionItem();
            // The name stays the literal en when no page language matches langCode. The first
            // case-insensitive match wins, so with entries for both EN and en only the first is
            // used.
            item.name = "en";
            for(LocalizedText lt : p.languages) {
                if(lt.languageCode.equalsIgnoreCase(langCode)) {
                    item.name = lt.text;
                    break;
                }
            }
            item.thumbnail = UrlResolver.resolve(
                    null, p.thumbnailUrl, "image");
            // The selected thumbnail is set only for a non-empty secondary URL; otherwise it keeps
            // ActionItem's default.
            if(p.secondaryThumbnailUrl != null && p.secondaryThumbnailUrl.length() > 0) {
                item.selectedThumbnail = UrlResolver.resolve(
                        null, p.secondaryThumbnailUrl, "image");
            }
            item.type = 0;
            item.selected = false;
            items.add(item);
        }

        // Marks only the first entry selected, matching selectedIndex 0 and the preview loaded
        // below. An item with no pages gets an empty list and no preview.
        if(items.size() > 0)
            items.get(0).selected = true;
        adapter = new ActionItemAdapter(this, items, true);
        itemListView.setAdapter(adapter);

        itemListView.setOnItemClickListener(new StoreItemPageClickListener(this));
        if(items.size() > 0)
            loadSample(0);

        // Skipped on recreation so a rotation does not send the request again.
        if (savedInstanceState == null) {
            // Requests the item details from the server; the parsed result is not used
            AsyncTask
                    <Void, Void, Void> updateStoreItemTask
                    = new AsyncTask<Void, Void, Void>() {

                @Override
                public Void doInBackground(Void... params) {
                    try {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(StoreItemDetailActivity.this);
                        // The access token defaults to empty when none is stored;
                        // HttpHelper.buildUrl puts it into the URL before the id is appended.
                        String accessToken = sharedPreferences.getString("Pref_accessToken", "");
                        String itemId = storeItem.id;
                        Gson gson = GsonFactory.createGson();
                        String endpoint = ApiRequestFactory.create(
                                HttpHelper.buildUrl("/api/items/view", accessToken)
                                        .concat("&id=").concat(itemId)
                                ,
                                "GET").url;
                        String responseData = HttpHelper.request(endpoint, "GET", null);
                        if (responseData != null && responseData.length() > 0) {
                            gson.fromJson(responseData, StoreItemInfo.class);
                        }
                    } catch (Exception ex) {
                        // Any failure in the request or parsing is only printed; the screen does
                        // not change.
                        ex.printStackTrace();
                    }
                    return null;
                }
            };
            // Runs on the shared thread pool so it does not wait behind other AsyncTasks on the
            // serial executor.
            updateStoreItemTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the registration made in onCreate, so the shared listener list does not keep
        // holding this finished activity.
        super.onDestroy();
        ((List) EventBus.getInstance().listeners).remove(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current item, including any installState change made by uninstall, under the
        // key onCreate reads back.
        outState.putParcelable("mStoreItem", storeItem);
    }
}
