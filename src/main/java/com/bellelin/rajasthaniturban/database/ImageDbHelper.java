/*
 * Keeps a set of favourite image paths in one SQLite table. Its unique path column forbids
 * duplicates, and its autoincrement id records insertion order. Every method opens the database
 * lazily through the helper, and getAllImages hands its cursor to the caller to close. Raising the
 * schema version drops the table, so all favourites are lost on upgrade.
 */
package com.bellelin.rajasthaniturban.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Favourite photos, one row per image path, in insertion order.
 */
public class ImageDbHelper extends SQLiteOpenHelper {

    private static final String TABLE = "favourites";
    private static final String COLUMN_PATH = "image_path";

    public ImageDbHelper(Context context) {
        super(context, "favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint on the path is what lets addFavourite ignore duplicates. The
        // AUTOINCREMENT id is what getAllImages sorts by.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_PATH + " TEXT UNIQUE NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** The name is not stored; a path already present is kept as it is. */
    public void addFavourite(String name, String path) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PATH, path);
        // CONFLICT_IGNORE relies on the UNIQUE path. Adding a path twice leaves the first row and
        // its id, so its place in getAllImages is unchanged.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Returns the stored path, or null when the path is not a favourite. */
    public String isFavourite(String path) {
        // The matched path itself is returned, and try-with-resources closes the cursor before the
        // method returns.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_PATH},
                COLUMN_PATH + " = ?", new String[]{path}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void deleteImage(String path) {
        getWritableDatabase().delete(TABLE, COLUMN_PATH + " = ?", new String[]{path});
    }

    /** All rows, oldest first, with the column image_path. */
    public Cursor getAllImages() {
        // Ordering by id gives insertion order. The caller must close the returned cursor.
        return getReadableDatabase().query(TABLE, new String[]{COLUMN_PATH}, null, null, null, null, "id");
    }

    public long getCount() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
