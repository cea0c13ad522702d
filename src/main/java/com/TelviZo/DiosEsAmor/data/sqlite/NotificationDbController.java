/*
 * Creates and opens notifications.db at schema version 1 through SQLiteOpenHelper, which calls
 * onCreate to make the table the first time the database is opened. insertData adds a row whose
 * read flag takes its default of 0, getAllData returns the id, title and message of every row in
 * ascending id order, and updateStatus sets the flag of one row by id.
 */
package com.TelviZo.DiosEsAmor.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.TelviZo.DiosEsAmor.models.NotificationModel;

import java.util.ArrayList;

/**
 * The stored notifications, in the SQLite table "notifications": title, message, a third value
 * and whether the row has been read.
 */
public class NotificationDbController extends SQLiteOpenHelper {

    public NotificationDbController(Context context) {
        super(context, "notifications.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notifications (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " title TEXT, message TEXT, extra TEXT, read INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * AUTOINCREMENT gives a fresh table ids 1, 2, 3 in insert order, which AppTest relies on when
     * it marks id 2.
     */
    public void insertData(String title, String message, String extra) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("message", message);
        values.put("extra", extra);
        getWritableDatabase().insert("notifications", null, values);
    }

    public ArrayList<NotificationModel> getAllData() {
        ArrayList<NotificationModel> arrayList = new ArrayList<>();
        // try-with-resources closes the cursor even if building a model throws; extra and read are
        // not selected, so the models never carry them.
        try (Cursor cursor = getReadableDatabase().query("notifications",
                new String[]{"id", "title", "message"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                arrayList.add(new NotificationModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return arrayList;
    }

    /**
     * An id that matches no row updates nothing and raises no error.
     */
    public void updateStatus(int id, boolean read) {
        ContentValues values = new ContentValues();
        values.put("read", read ? 1 : 0);
        getWritableDatabase().update("notifications", values, "id = ?", new String[]{String.valueOf(id)});
    }
}
