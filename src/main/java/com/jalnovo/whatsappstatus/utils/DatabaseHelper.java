package com.jalnovo.whatsappstatus.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnovo.whatsappstatus.data.Category;
import com.jalnovo.whatsappstatus.data.CategoryRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads the bundled status database. Each language has a category table (id, name) and a status
 * table (id, cat_id, status, favorite); the table names come from the screens.
 */
public class DatabaseHelper {
    private static final String DATABASE_NAME = "status.db";
    private final Context context;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    /**
     * Copies the database from the assets to the app's database path. An existing copy is kept,
     * so stored favourites survive.
     */
    public void copyDatabase() throws IOException {
        File file = context.getDatabasePath(DATABASE_NAME);
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DATABASE_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Opens the database, copying it first when it is not there yet, so it works whether or not
     * MainActivity's copy ever ran.
     */
    private SQLiteDatabase open() {
        try {
            copyDatabase();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot copy " + DATABASE_NAME, e);
        }
        return SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public ArrayList<Category> getCategories(String table, String statusTable) {
        ArrayList<Category> categories = new ArrayList<>();
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery("SELECT c.id, c.name, COUNT(s.id) FROM " + table + " c LEFT JOIN " + statusTable
                + " s ON s.cat_id = c.id GROUP BY c.id, c.name ORDER BY c.id", null);
        while (cursor.moveToNext()) {
            categories.add(new Category(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
        }
        cursor.close();
        db.close();
        return categories;
    }

    public ArrayList<CategoryRecord> getStatusList(int catId, String statusTable) {
        ArrayList<CategoryRecord> statuses = new ArrayList<>();
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery("SELECT id, status, favorite FROM " + statusTable + " WHERE cat_id = ? ORDER BY id",
                new String[]{String.valueOf(catId)});
        while (cursor.moveToNext()) {
            statuses.add(new CategoryRecord(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
        }
        cursor.close();
        db.close();
        return statuses;
    }

    public void updateFavorite(String statusTable, int id, int favorite) {
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put("favorite", favorite);
        db.update(statusTable, values, "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }
}
