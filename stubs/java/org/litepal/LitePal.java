/*
 * Replacement for LitePal (not served by any registry): maps models (LitePalSupport subclasses)
 * by reflection onto the platform SQLite database "litepal.db". Table = lower-case simple class
 * name; a column per non-static, non-transient String/int/long/boolean/float/double field, plus
 * "id INTEGER PRIMARY KEY AUTOINCREMENT" (copied into the model's own "id" field, if any).
 * Tables are created on first use; WHERE values are always bound as parameters.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.LitePalSupport;

/**
 * Every call goes through db(), which needs initialize() first and shares the static helper and
 * the set of tables already created. find and findFirst then rebuild each model through its
 * no-argument constructor. Unlike LitePal, only String fields and primitive int, long, boolean,
 * float and double fields become columns, so boxed numbers, Date fields and associations in real
 * models are not stored.
 */
public class LitePal {
    private static SQLiteOpenHelper helper;
    private static final Set<String> created = new HashSet<>();

    public static synchronized void initialize(Context context) {
        if (helper != null) helper.close();
        created.clear();
        // The database name and version 1 are fixed here, and onUpgrade is empty. LitePal instead
        // takes the name and version from litepal.xml and upgrades the tables when the version is
        // raised, which this stub never does.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override public void onCreate(SQLiteDatabase db) { }
            @Override public void onUpgrade(SQLiteDatabase db, int o, int n) { }
        };
    }

    public static Query where(String... conditions) { return new Query().where(conditions); }

    public static Query order(String orderBy) { return new Query().order(orderBy); }

    public static int deleteAll(Class<?> cls, String... conditions) {
        return db(cls).delete(table(cls), conditions.length > 0 ? conditions[0] : null, args(conditions));
    }

    /** A query: conditions[0] is the WHERE clause with '?', the rest are its arguments. */
    public static class Query {
        private String[] conditions = new String[0];
        private String orderBy;

        public Query where(String... conditions) { this.conditions = conditions; return this; }

        public Query order(String orderBy) { this.orderBy = orderBy; return this; }

        public <T> List<T> find(Class<T> cls) { return run(cls, null); }

        public <T> T findFirst(Class<T> cls) {
            List<T> list = run(cls, "1");
            return list.isEmpty() ? null : list.get(0);
        }

        private <T> List<T> run(Class<T> cls, String limit) {
            List<T> out = new ArrayList<>();
            try (Cursor c = db(cls).query(table(cls), null, conditions.length > 0 ? conditions[0] : null,
                    args(conditions), null, null, orderBy, limit)) {
                while (c.moveToNext()) out.add(load(cls, c));
            }
            return out;
        }
    }

    // ---- internals, also used by LitePalSupport ----

    public static synchronized SQLiteDatabase db(Class<?> cls) {
        if (helper == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        SQLiteDatabase db = helper.getWritableDatabase();
        if (created.add(table(cls))) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(cls)
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(cls, false)) sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    public static String table(Class<?> cls) { return cls.getSimpleName().toLowerCase(); }

    private static String[] args(String[] c) { return c.length > 1 ? Arrays.copyOfRange(c, 1, c.length) : null; }

    /** Mapped fields up to LitePalSupport: the columns, or (idOnly) just the model's "id" field. */
    private static List<Field> fields(Class<?> cls, boolean idOnly) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = cls; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null) continue;
                if (idOnly == "id".equalsIgnoreCase(f.getName())) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == long.class || t == boolean.class) return "INTEGER";
        return t == float.class || t == double.class ? "REAL" : null;
    }

    public static ContentValues values(Object model) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Field f : fields(model.getClass(), false)) {
            Object v = f.get(model);
            if (v == null) cv.putNull(f.getName());
            else if (v instanceof Boolean) cv.put(f.getName(), (Boolean) v ? 1 : 0);
            else if (v instanceof String) cv.put(f.getName(), (String) v);
            else if (v instanceof Float || v instanceof Double) cv.put(f.getName(), ((Number) v).doubleValue());
            else cv.put(f.getName(), ((Number) v).longValue());
        }
        return cv;
    }

    public static void setId(Object model, long id) throws IllegalAccessException {
        for (Field f : fields(model.getClass(), true)) {
            if (f.getType() == long.class) f.setLong(model, id);
            else if (f.getType() == int.class) f.setInt(model, (int) id);
        }
        if (model instanceof LitePalSupport) ((LitePalSupport) model).baseObjId = id;
    }

    private static <T> T load(Class<T> cls, Cursor c) {
        try {
            Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            T obj = ctor.newInstance();
            for (Field f : fields(cls, false)) {
                int i = c.getColumnIndex(f.getName());
                Class<?> t = f.getType();
                if (i < 0 || c.isNull(i)) continue;
                if (t == String.class) f.set(obj, c.getString(i));
                else if (t == int.class) f.setInt(obj, c.getInt(i));
                else if (t == long.class) f.setLong(obj, c.getLong(i));
                else if (t == boolean.class) f.setBoolean(obj, c.getInt(i) != 0);
                else if (t == float.class) f.setFloat(obj, c.getFloat(i));
                else f.setDouble(obj, c.getDouble(i));
            }
            setId(obj, c.getLong(c.getColumnIndexOrThrow("id")));
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot load " + cls.getName(), e);
        }
    }
}
