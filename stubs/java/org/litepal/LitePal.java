/*
 * Replacement for LitePal (not served by any registry): a small reflection-based mapping of
 * model classes (subclasses of LitePalSupport) onto the platform SQLite database "litepal.db".
 * Table = lower-case simple class name; one column per non-static, non-transient field of type
 * String/int/long/boolean/float/double (or their boxes); plus "id INTEGER PRIMARY KEY AUTOINCREMENT".
 * Tables are created on first use. WHERE values are always bound as parameters.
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

public class LitePal {
    private static SQLiteOpenHelper helper;
    private static final Set<String> created = new HashSet<>();

    public static synchronized void initialize(Context context) {
        if (helper != null) helper.close();
        created.clear();
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override public void onCreate(SQLiteDatabase db) { }
            @Override public void onUpgrade(SQLiteDatabase db, int o, int n) { }
        };
    }

    public static Query where(String... conditions) { return new Query().where(conditions); }

    public static Query order(String orderBy) { return new Query().order(orderBy); }

    public static int deleteAll(Class<?> cls, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        return db(cls).delete(table(cls), where, args(conditions));
    }

    /** A query under construction; conditions[0] is the WHERE clause, the rest its arguments. */
    public static class Query {
        String[] conditions = new String[0];
        String orderBy;

        public Query where(String... conditions) { this.conditions = conditions; return this; }

        public Query order(String orderBy) { this.orderBy = orderBy; return this; }

        public <T> List<T> find(Class<T> cls) { return run(cls, null); }

        public <T> T findFirst(Class<T> cls) {
            List<T> list = run(cls, "1");
            return list.isEmpty() ? null : list.get(0);
        }

        private <T> List<T> run(Class<T> cls, String limit) {
            String where = conditions.length > 0 ? conditions[0] : null;
            List<T> out = new ArrayList<>();
            try (Cursor c = db(cls).query(table(cls), null, where, args(conditions), null, null, orderBy, limit)) {
                while (c.moveToNext()) out.add(load(cls, c));
            }
            return out;
        }
    }

    // ---- internals shared with LitePalSupport ----

    public static synchronized SQLiteDatabase db(Class<?> cls) {
        if (helper == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(cls);
        if (created.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(cls)) sql.append(", ").append(column(f)).append(' ').append(sqlType(f.getType()));
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    public static String table(Class<?> cls) { return cls.getSimpleName().toLowerCase(); }

    static String column(Field f) { return f.getName().toLowerCase(); }

    private static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    /** Mapped fields of the model (walking up to LitePalSupport), without the "id" field. */
    public static List<Field> fields(Class<?> cls) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = cls; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                if (sqlType(f.getType()) == null || "id".equalsIgnoreCase(f.getName())) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    /** The model's own "id" field, or null. */
    public static Field idField(Class<?> cls) {
        for (Class<?> k = cls; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if ("id".equalsIgnoreCase(f.getName()) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == long.class || t == boolean.class || t == Integer.class
                || t == Long.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        return null;
    }

    public static ContentValues values(Object model) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                String col = column(f);
                if (v == null) cv.putNull(col);
                else if (v instanceof Boolean) cv.put(col, (Boolean) v ? 1 : 0);
                else if (v instanceof String) cv.put(col, (String) v);
                else if (v instanceof Integer || v instanceof Long) cv.put(col, ((Number) v).longValue());
                else cv.put(col, ((Number) v).doubleValue());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return cv;
    }

    public static void setId(Object model, long id) {
        Field f = idField(model.getClass());
        if (f == null) return;
        try {
            Class<?> t = f.getType();
            if (t == long.class || t == Long.class) f.set(model, id);
            else if (t == int.class || t == Integer.class) f.set(model, (int) id);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static <T> T load(Class<T> cls, Cursor c) {
        try {
            Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            T obj = ctor.newInstance();
            for (Field f : fields(cls)) {
                int i = c.getColumnIndex(column(f));
                if (i < 0) continue;
                Class<?> t = f.getType();
                if (c.isNull(i)) {
                    if (!t.isPrimitive()) f.set(obj, null);
                } else if (t == String.class) f.set(obj, c.getString(i));
                else if (t == int.class || t == Integer.class) f.set(obj, c.getInt(i));
                else if (t == long.class || t == Long.class) f.set(obj, c.getLong(i));
                else if (t == boolean.class || t == Boolean.class) f.set(obj, c.getInt(i) != 0);
                else if (t == float.class || t == Float.class) f.set(obj, c.getFloat(i));
                else f.set(obj, c.getDouble(i));
            }
            long id = c.getLong(c.getColumnIndexOrThrow("id"));
            if (obj instanceof LitePalSupport) ((LitePalSupport) obj).baseObjId = id;
            setId(obj, id);
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot load " + cls.getName(), e);
        }
    }
}
