/*
 * Tests StoreItemDetailActivity, opened with a StoreItem extra built in the test. A local
 * HttpServer stands in for the store: AppConfig.baseUrl points at it, every request is recorded,
 * /image/ paths return a small PNG, and every other path returns one fixed item in JSON. Setup
 * also stores an access token and an app language of "vi", which lets the tests check the request
 * URL and which page label is shown. awaitSample polls with real sleeps between main-looper idles,
 * because Glide loads the sample picture on its own threads.
 */
package com.landavo.photoeditor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import database.DbManager;
import model.StoreItem;
import photoeditor.util.AppConfig;
import model.LocalizedText;

@RunWith(RobolectricTestRunner.class)
public class StoreItemDetailActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server's handler threads add to this list while the test thread reads it.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    HttpServer server;

    /** A store server on this machine: pictures under /image/, the item details as JSON. */
    @Before
    public void setUp() throws Exception {
        DbManager.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 × 8 bitmap of zero pixels, encoded once and served for every image path.
        Bitmap.createBitmap(new int[64], 8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back when baseUrl is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = exchange.getRequestURI().getPath().startsWith("/image/") ? png.toByteArray()
                    : "{\"id\":\"7\",\"title\":\"Hearts\",\"price\":3,\"last_modified\":\"1\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        // The space in the token lets a test check that it is URL-encoded, as %20.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Pref_accessToken", "tok en").commit();
        app.getSharedPreferences("appPref", Context.MODE_PRIVATE).edit().putString("language", "vi").commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // The database is closed after the server has stopped.
        if (DbManager.instance != null) DbManager.instance.close();
    }

    StoreItemDetailActivity open(int price, int installState) {
        StoreItem item = new StoreItem();
        item.id = "7";
        item.title = "Hearts";
        item.price = price;
        item.installState = installState;
        // Page one has a "vi" text and page two only an "fr" one; the test expects one's text for
        // the first page and "en" for the second.
        item.pages = new StoreItem.StoreItemPage[]{page("one", "vi"), page("two", "fr")};
        Intent intent = new Intent(app, StoreItemDetailActivity.class).putExtra("storeItem", item);
        return Robolectric.buildActivity(StoreItemDetailActivity.class, intent).setup().get();
    }

    static StoreItem.StoreItemPage page(String name, String language) {
        StoreItem.StoreItemPage page = new StoreItem.StoreItemPage();
        LocalizedText text = new LocalizedText();
        text.languageCode = language;
        text.text = name;
        page.languages = new LocalizedText[]{text};
        // Plain names; the recorded request "/image/two.png" shows they are fetched under /image/
        // on the base URL.
        page.thumbnailUrl = name + "_thumb.png";
        page.imageUrl = name + ".png";
        return page;
    }

    /** Lets Glide finish: the progress view goes when the picture is in or has failed. */
    void awaitSample(StoreItemDetailActivity activity) throws Exception {
        // At most 500 rounds of 10 ms, about five seconds, then the progress view must be gone.
        for (int i = 0; i < 500 && activity.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    String label(StoreItemDetailActivity activity, int index) {
        View item = ((ViewGroup) activity.itemListView.getChildAt(0)).getChildAt(index);
        return ((TextView) item.findViewById(R.id.nameView)).getText().toString();
    }

    @Test
    public void showsThePagesInTheAppLanguageThePriceAndTheTappedPage() throws Exception {
        StoreItemDetailActivity activity = open(3, 0);
        assertEquals("Hearts", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        assertEquals("one", label(activity, 0));
        assertEquals("en", label(activity, 1));
        // Price 3 is shown as "3$", and an item with installState 0 gets no uninstall button.
        assertEquals("3$", activity.downloadView.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.uninstallView).getVisibility());
        awaitSample(activity);
        assertNotNull(activity.sampleView.getDrawable());
        // The details request, with the stored access token and the item's id.
        assertTrue(requests.toString(), requests.contains("/api/items/view?access_token=tok%20en&id=7"));

        ((ViewGroup) activity.itemListView.getChildAt(0)).getChildAt(1).performClick();
        // Tapping page two shows progress again at once and makes it the only selected item.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(1, activity.selectedIndex);
        assertTrue(activity.items.get(1).selected);
        assertFalse(activity.items.get(0).selected);
        awaitSample(activity);
        assertTrue(requests.contains("/image/two.png"));
    }

    @Test
    public void uninstallRemovesThePackageAndShowsThePriceAgain() throws Exception {
        // No store server: the details request and the picture fail, the screen stays as it is.
        AppConfig.baseUrl = "";
        SQLiteDatabase db = DbManager.getInstance(app).getDatabase();
        ContentValues row = new ContentValues();
        // The package row's id_str matches the item's id "7", which is what uninstall must delete
        // by.
        row.put("id", 40);
        row.put("id_str", "7");
        db.insert("ItemPackage", null, row);
        // With price 0 and installState 1, the button reads "used" and uninstall is visible.
        StoreItemDetailActivity activity = open(0, 1);
        awaitSample(activity);
        assertEquals(app.getString(R.string.photo_editor_used), activity.downloadView.getText().toString());
        View uninstall = activity.findViewById(R.id.uninstallView);
        assertEquals(View.VISIBLE, uninstall.getVisibility());

        uninstall.performClick();
        // The positive button confirms; the idle that follows runs the deletion and the screen
        // update.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row must be gone, the item back to not installed, and with price 0 the button must
        // read "free".
        assertEquals(0, db.query("ItemPackage", null, "id_str = ?", new String[]{"7"}, null, null, null).getCount());
        assertEquals(0, activity.storeItem.installState);
        assertEquals(View.GONE, uninstall.getVisibility());
        assertEquals(app.getString(R.string.photo_editor_free), activity.downloadView.getText().toString());
    }
}
