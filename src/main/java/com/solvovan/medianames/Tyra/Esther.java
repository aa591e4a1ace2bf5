/*
 * A SQLiteOpenHelper for fonts.db, which holds one table of font names. The first open, through
 * createDatabase or getAllData, runs onCreate. onCreate creates the table and inserts the entries
 * of R.array.font_catalogue in array order. The AUTOINCREMENT ids therefore follow that order, and
 * getAllData, which sorts by id, returns the names as the array lists them.
 */
package com.solvovan.medianames.Tyra;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvovan.medianames.R;

import java.util.ArrayList;

/**
 * The font catalogue. The database is filled from the catalogue that ships with the app
 * (R.array.font_catalogue) when it is first created.
 */
public class Esther extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "fonts.db";
    private static final int DATABASE_VERSION = 1;

    private final Context mContext;

    public Esther(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    /**
     * Opening a writable database is enough to make SQLite run onCreate on first use; the handle
     * itself is not kept.
     */
    public void createDatabase() {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Names go in through bound arguments, so quotes or other SQL characters in a catalogue
        // entry are stored as text.
        db.execSQL("CREATE TABLE fonts (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
        for (String name : mContext.getResources().getStringArray(R.array.font_catalogue)) {
            db.execSQL("INSERT INTO fonts (name) VALUES (?)", new Object[]{name});
        }
    }

    /**
     * Nothing happens here; with DATABASE_VERSION at 1, SQLite has no older schema to upgrade
     * from.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** All font names, in catalogue order. */
    public ArrayList<String> getAllData() {
        ArrayList<String> names = new ArrayList<>();
        // The cursor is closed in finally, so an exception while reading rows does not leave it
        // open.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT name FROM fonts ORDER BY id", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}
