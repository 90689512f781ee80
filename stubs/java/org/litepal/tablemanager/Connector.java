// Stand-in for LitePal's Connector (org.litepal, not served by any registry): opens the SQLite
// database named in assets/litepal.xml and creates one table per listed model class, named after the
// class, with an "id" key and one column per field (String TEXT, whole numbers and booleans INTEGER,
// float and double REAL).
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Connector {

    private static SQLiteOpenHelper sHelper;
    private static Context sOpenedWith;

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePal.getContext();
        if (sHelper == null || sOpenedWith != context) {
            if (sHelper != null) {
                sHelper.close();
            }
            sOpenedWith = context;
            sHelper = open(context);
        }
        return sHelper.getWritableDatabase();
    }

    /** The fields stored as columns: declared, non-static, non-transient, of a supported type. */
    public static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        // Field types other than these, such as java.util.Date, get no column here and are not
        // stored, whereas LitePal also stores Date fields.
        return null;
    }

    private static SQLiteOpenHelper open(Context context) {
        String name = "litepal.db";
        int version = 1;
        final List<String> models = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if ("dbname".equals(parser.getName())) name = parser.getAttributeValue(null, "value") + ".db";
                if ("version".equals(parser.getName())) version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                if ("mapping".equals(parser.getName())) models.add(parser.getAttributeValue(null, "class"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml could not be read", e);
        }
        return new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // Unlike LitePal, which alters existing tables to match the models when litepal.xml
            // names a higher version, this stub's upgrade does nothing. onOpen's CREATE TABLE IF
            // NOT EXISTS only adds tables that are missing, so a field added to a model whose
            // table already exists gets no column.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                for (String model : models) {
                    try {
                        createTable(db, Class.forName(model));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException("litepal.xml names a missing class " + model, e);
                    }
                }
            }
        };
    }

    private static void createTable(SQLiteDatabase db, Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                .append(modelClass.getSimpleName()).append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columnFields(modelClass)) {
            sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
    }
}
