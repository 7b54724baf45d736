/*
 * Reads categories and status messages from a SQLite database shipped in the app's assets.
 * createDatabase copies the asset into the app's database directory once, and openDatabase opens
 * that copy read-only. The query methods can run only after that, since both use the handle
 * openDatabase sets. The caller names the table; categories need cat_id and cat_name columns, and
 * messages need cat_id, id and status.
 */
package com.dralavia.allstatus.dialog;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralavia.allstatus.config.CategoryItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper {
    private static final String DB_NAME = "allstatus.db";
    private final Context context;
    private SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    public void createDatabase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        // An existing copy is never replaced, so a changed asset reaches only devices that have no
        // copy yet.
        if (file.exists()) return;
        // This creates the databases directory, which may not exist before the first database is
        // made.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            // The copy runs in 8 KB chunks until read reports no more bytes, and both streams are
            // closed even if a step throws.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
    }

    public void openDatabase() {
        // NO_LOCALIZED_COLLATORS opens the file without needing the android_metadata locale table
        // that Android-created databases carry.
        db = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    public ArrayList<CategoryItem> getCategoryList(String table) {
        ArrayList<CategoryItem> list = new ArrayList<>();
        // Rows come back sorted by cat_id, and the cursor closes when the block ends.
        try (Cursor c = db.rawQuery("SELECT cat_id, cat_name FROM " + table + " ORDER BY cat_id", null)) {
            while (c.moveToNext()) list.add(new CategoryItem(c.getInt(0), c.getString(1)));
        }
        return list;
    }

    public ArrayList<String> getMessagesByCategory(String catId, String table) {
        ArrayList<String> list = new ArrayList<>();
        // catId is bound as a query argument, and the messages keep their id order.
        try (Cursor c = db.rawQuery("SELECT status FROM " + table + " WHERE cat_id = ? ORDER BY id",
                new String[]{catId})) {
            while (c.moveToNext()) list.add(c.getString(0));
        }
        return list;
    }
}
