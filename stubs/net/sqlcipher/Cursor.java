// Stand-in for SQLCipher (its native code is Android-only): a cursor over Android's own SQLite.
package net.sqlcipher;

import android.database.CursorWrapper;

public class Cursor extends CursorWrapper {
    public Cursor(android.database.Cursor cursor) {
        super(cursor);
    }
}
