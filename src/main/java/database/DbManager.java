/*
 * Creates and opens the app's SQLite database through one shared helper. getInstance(Context)
 * makes the helper on first use, and getDatabase opens the writable database if it is not open
 * yet. SQLiteOpenHelper runs onCreate only when the database file is new; it builds the three
 * tables and seeds Filter from FILTERS. readItemPackages turns query results into ItemPackage
 * objects.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import model.ItemPackage;

/**
 * The photo editor's database: crop shapes (Crop), filters (Filter) and installed store packages
 * (ItemPackage). MainActivity opens it at start; the editing tools read it. A new database holds
 * the effect tool's built-in filters (package 0): colour matrices, 4 rows of 5.
 */
public class DbManager extends SQLiteOpenHelper {
    /**
     * Each matrix string holds 20 numbers in 4 rows of 5, one row per output channel R, G, B, A:
     * four weights for r, g, b and a, then an offset on the 0-255 scale. Invert's red row gives
     * 255 - r, so r = 200 becomes 55; Bright's gives 1.2 * r + 20, so r = 100 becomes 140.
     */
    private static final String[][] FILTERS = {
            {"Normal", "1,0,0,0,0, 0,1,0,0,0, 0,0,1,0,0, 0,0,0,1,0"},
            {"Mono", "0.299,0.587,0.114,0,0, 0.299,0.587,0.114,0,0, 0.299,0.587,0.114,0,0, 0,0,0,1,0"},
            {"Sepia", "0.393,0.769,0.189,0,0, 0.349,0.686,0.168,0,0, 0.272,0.534,0.131,0,0, 0,0,0,1,0"},
            {"Invert", "-1,0,0,0,255, 0,-1,0,0,255, 0,0,-1,0,255, 0,0,0,1,0"},
            {"Warm", "1.1,0,0,0,10, 0,1,0,0,0, 0,0,0.85,0,0, 0,0,0,1,0"},
            {"Cool", "0.9,0,0,0,0, 0,1,0,0,0, 0,0,1.15,0,10, 0,0,0,1,0"},
            {"Bright", "1.2,0,0,0,20, 0,1.2,0,0,20, 0,0,1.2,0,20, 0,0,0,1,0"},
    };

    public static DbManager instance;
    public SQLiteDatabase db;

    public DbManager(Context context) {
        super(context, "photo_editor.db", null, 1);
    }

    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the shared helper does not hold on to the
            // Activity that first asked for it.
            instance = new DbManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static DbManager getInstance() {
        return instance;
    }

    public boolean isOpen() {
        return db != null && db.isOpen();
    }

    public void open() {
        // On a new file, getWritableDatabase is the call that triggers onCreate.
        db = getWritableDatabase();
    }

    public SQLiteDatabase getDatabase() {
        if (!isOpen()) {
            open();
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE Crop (id INTEGER PRIMARY KEY, last_modified INTEGER, status TEXT, name TEXT,"
                + " thumbnail TEXT, selected_thumbnail TEXT, foreground TEXT, background TEXT, package_id INTEGER)");
        database.execSQL("CREATE TABLE Filter (id INTEGER PRIMARY KEY, last_modified INTEGER, status TEXT, name TEXT,"
                + " thumbnail TEXT, selected_thumbnail TEXT, cmd TEXT, package_id INTEGER)");
        database.execSQL("CREATE TABLE ItemPackage (id INTEGER PRIMARY KEY, id_str TEXT, last_modified INTEGER,"
                + " status TEXT, name TEXT, type TEXT, thumbnail TEXT, data TEXT)");
        // Rows go in through the database handed to onCreate, inside the creation step; db is not
        // assigned until getWritableDatabase returns.
        for (String[] filter : FILTERS) {
            ContentValues row = new ContentValues();
            row.put("last_modified", 0);
            row.put("status", "active");
            row.put("name", filter[0]);
            row.put("thumbnail", "drawable://photo_editor_filter_thumbnail");
            row.put("selected_thumbnail", "");
            row.put("cmd", filter[1]);
            row.put("package_id", 0);
            database.insert("Filter", null, row);
        }
    }

    /** The ItemPackage rows of the cursor, from where it stands. */
    public List<ItemPackage> readItemPackages(Cursor cursor) {
        List<ItemPackage> packages = new ArrayList<>();
        // moveToNext starts from the cursor's current row, so a fresh cursor yields every row and
        // an empty result yields an empty list; the cursor is left open for the caller.
        while (cursor.moveToNext()) {
            ItemPackage itemPackage = new ItemPackage();
            // A query that lacks any of these columns throws IllegalArgumentException.
            itemPackage.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            itemPackage.idStr = cursor.getString(cursor.getColumnIndexOrThrow("id_str"));
            itemPackage.lastModified = cursor.getLong(cursor.getColumnIndexOrThrow("last_modified"));
            itemPackage.status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
            itemPackage.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            itemPackage.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
            itemPackage.thumbnail = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail"));
            itemPackage.data = cursor.getString(cursor.getColumnIndexOrThrow("data"));
            packages.add(itemPackage);
        }
        return packages;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
