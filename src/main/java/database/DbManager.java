package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The photo editor's database: crop shapes (Crop), filters (Filter) and installed store packages
 * (ItemPackage). MainActivity opens it at start; the editing tools read it.
 */
public class DbManager extends SQLiteOpenHelper {
    public static DbManager instance;
    public SQLiteDatabase db;

    public DbManager(Context context) {
        super(context, "photo_editor.db", null, 1);
    }

    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager(context.getApplicationContext());
        }
        return instance;
    }

    public static DbManager getInstance() {
        return instance;
    }

    public boolean isOpen() {
        return db != null && db.isOpen();
    }

    public void open() {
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
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
