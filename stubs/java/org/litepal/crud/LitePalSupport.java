/*
 * Replacement for LitePal (not served by any registry): base class of the database models.
 * save() inserts the object with an auto id, or updates its row when it was saved/loaded before.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {
    /** Row id; 0 while not stored. Transient so it is neither a column nor in Gson output. */
    public transient long baseObjId;

    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.db(getClass());
            ContentValues cv = LitePal.values(this);
            String table = LitePal.table(getClass());
            if (baseObjId > 0 && db.update(table, cv, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) return true;
            long id = db.insert(table, null, cv);
            if (id == -1) return false;
            LitePal.setId(this, id);
            return true;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
