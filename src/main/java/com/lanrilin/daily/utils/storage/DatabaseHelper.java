/*
 * Opens the app's SQLCipher database through a single shared helper and defines its only table,
 * transactions, storing comment, credit and creation date as text.
 */
package com.lanrilin.daily.utils.storage;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance = null;

    private DatabaseHelper(Context context) {
        super(context, "playdrbndrbearndrb.db", null, 1);
    }

    /**
     * Synchronized so concurrent first calls build one helper; later calls ignore their context.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE transactions (_id INTEGER PRIMARY KEY,comment TEXT,credit TEXT,created_date TEXT )");
    }

    /**
     * Upgrading drops the table and its rows before recreating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS transactions");
        onCreate(sqLiteDatabase);
    }
}
