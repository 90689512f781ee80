// Stand-in for LitePal's DataSupport (org.litepal, not served by any registry): a small working
// replacement over android.database.sqlite of the members this app calls. Each model class is a table
// named after the class (see Connector); where and order clauses are plain SQL, so column names match
// without regard to case. Rows are read back into fields by a case-insensitive name match.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSupport {

    /** Row id; 0 until saved or read. Transient, so serialized or Gson copies insert a new row. */
    private transient long baseObjId;

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(null).where(conditions);
    }

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery(columns);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Connector.getDatabase().delete(table(modelClass), clause(conditions), args(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Connector.getDatabase().update(table(modelClass), values, clause(conditions), args(conditions));
    }

    /** Updates the row this object was read from or saved to; inserts it when there is none. */
    public boolean save() {
        SQLiteDatabase db = Connector.getDatabase();
        ContentValues values = new ContentValues();
        try {
            for (Field f : Connector.columnFields(getClass())) {
                Object v = f.get(this);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Number && !(v instanceof Float || v instanceof Double)) values.put(f.getName(), ((Number) v).longValue());
                else if (v instanceof Number) values.put(f.getName(), ((Number) v).doubleValue());
                else values.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = table(getClass());
        if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    static String table(Class<?> modelClass) {
        return "\"" + modelClass.getSimpleName() + "\"";
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static <T> List<T> read(Cursor cursor, Class<T> modelClass) {
        Map<String, Field> byName = new HashMap<>();
        for (Field f : Connector.columnFields(modelClass)) {
            byName.put(f.getName().toLowerCase(), f);
        }
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T row = modelClass.newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String column = cursor.getColumnName(i).toLowerCase();
                    if (column.equals("id")) {
                        ((DataSupport) row).baseObjId = cursor.getLong(i);
                    } else if (byName.containsKey(column) && !cursor.isNull(i)) {
                        set(byName.get(column), row, cursor, i);
                    }
                }
                list.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static void set(Field f, Object row, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (t == String.class) f.set(row, c.getString(i));
        else if (t == int.class || t == Integer.class) f.set(row, c.getInt(i));
        else if (t == long.class || t == Long.class) f.set(row, c.getLong(i));
        else if (t == short.class || t == Short.class) f.set(row, c.getShort(i));
        else if (t == boolean.class || t == Boolean.class) f.set(row, c.getInt(i) != 0);
        else if (t == float.class || t == Float.class) f.set(row, c.getFloat(i));
        else f.set(row, c.getDouble(i));
    }
}
