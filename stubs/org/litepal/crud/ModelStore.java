// Part of the replacement of LitePal (org.litepal.guolindev:core 3.x, not served here): the SQLite side.
// It reads assets/litepal.xml (<dbname value>, <version value>, <list><mapping class/></list>) as LitePal
// does, opens the database, creates each entity's table from its fields (class simple name; one column per
// field of the types the entities use: String, int, long, double, boolean; "id" as the key;
// @Column(ignore = true) and static fields skipped) and adds missing columns, and saves, deletes and queries rows with values as SQL parameters.
// A List field of entities is a one-to-many link: the child table gets a "<parent class>_id" column that
// saving the parent fills for its already saved children.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Maps entities to SQLite tables, creating each table and adding columns for new fields when the
 * database opens or a class is first used. The version read from litepal.xml only reaches
 * SQLiteOpenHelper, whose onUpgrade does nothing, so unlike LitePal's upgrade, columns of removed
 * fields are never dropped. Only String, int, long, double and boolean fields, boxed or not,
 * become columns here, while LitePal also stores types such as float, short, char and Date. Fields
 * of other types that are not lists of entities are left out of the table without any error.
 */
public final class ModelStore {
    private static final String TAG = "LitePal";

    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final List<String> mappings = new ArrayList<>();
    private static final Map<Class<?>, Table> tables = new HashMap<>();
    private static final Set<Class<?>> ensured = new HashSet<>();

    private ModelStore() {
    }

    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static synchronized SQLiteDatabase database() {
        if (context == null) {
            throw new IllegalStateException("Call LitePal.initialize(Context) first");
        }
        if (helper == null) {
            String name = "litepal";
            int version = 1;
            mappings.clear();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String tag = parser.getName();
                    if ("dbname".equals(tag)) {
                        name = parser.getAttributeValue(null, "value").trim();
                    } else if ("version".equals(tag)) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                    } else if ("mapping".equals(tag)) {
                        mappings.add(parser.getAttributeValue(null, "class").trim());
                    }
                }
            } catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
                Log.w(TAG, "assets/litepal.xml not read, using database \"litepal\" and tables made on use", e);
            }
            if (!name.endsWith(".db")) {
                name = name + ".db";
            }
            helper = new SQLiteOpenHelper(context, name, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Tables are created and extended from the entity classes when the database opens.
                }
            };
            ensured.clear();
            SQLiteDatabase db = helper.getWritableDatabase();
            for (String className : mappings) {
                try {
                    ensureTable(db, Class.forName(className, false, ModelStore.class.getClassLoader()));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("litepal.xml maps a missing class " + className, e);
                }
            }
            return db;
        }
        return helper.getWritableDatabase();
    }

    // ---- tables --------------------------------------------------------------------------------

    private static final class Table {
        final String name;
        final List<Field> columns = new ArrayList<>();
        final List<Field> children = new ArrayList<>();
        Field idField;

        Table(String name) {
            this.name = name;
        }
    }

    private static Table table(Class<?> cls) {
        Table table = tables.get(cls);
        if (table != null) {
            return table;
        }
        table = new Table(cls.getSimpleName());
        for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.ignore()) {
                    continue;
                }
                Class<?> type = field.getType();
                String lower = field.getName().toLowerCase(Locale.ROOT);
                if ((lower.equals("id") || lower.equals("_id"))
                        && (type == int.class || type == long.class || type == Integer.class || type == Long.class)) {
                    field.setAccessible(true);
                    table.idField = field;
                } else if (sqlType(type) != null) {
                    field.setAccessible(true);
                    table.columns.add(field);
                } else if (childClass(field) != null) {
                    field.setAccessible(true);
                    table.children.add(field);
                }
            }
        }
        tables.put(cls, table);
        return table;
    }

    private static Class<?> childClass(Field field) {
        if (!Collection.class.isAssignableFrom(field.getType())) {
            return null;
        }
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) args[0])) {
                return (Class<?>) args[0];
            }
        }
        return null;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "integer";
        }
        if (type == double.class || type == Double.class) {
            return "real";
        }
        if (type == String.class) {
            return "text";
        }
        return null;
    }

    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    private static String foreignKey(Class<?> parent) {
        return parent.getSimpleName().toLowerCase(Locale.ROOT) + "_id";
    }

    private static void ensureTable(SQLiteDatabase db, Class<?> cls) {
        if (ensured.contains(cls)) {
            return;
        }
        ensured.add(cls);
        Table table = table(cls);
        db.execSQL("create table if not exists " + quote(table.name) + " (id integer primary key autoincrement)");
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("pragma table_info(" + quote(table.name) + ")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        }
        for (Field field : table.columns) {
            if (existing.contains(field.getName().toLowerCase(Locale.ROOT))) {
                continue;
            }
            db.execSQL("alter table " + quote(table.name) + " add column " + quote(field.getName()) + " "
                    + sqlType(field.getType()));
        }
        for (Field field : table.children) {
            Class<?> child = childClass(field);
            ensureTable(db, child);
            addColumn(db, table(child).name, foreignKey(cls));
        }
    }

    private static void addColumn(SQLiteDatabase db, String table, String column) {
        try (Cursor cursor = db.rawQuery("pragma table_info(" + quote(table) + ")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                if (cursor.getString(nameIndex).equalsIgnoreCase(column)) {
                    return;
                }
            }
        }
        db.execSQL("alter table " + quote(table) + " add column " + quote(column) + " integer");
    }

    private static SQLiteDatabase open(Class<?> cls) {
        SQLiteDatabase db = database();
        ensureTable(db, cls);
        return db;
    }

    // ---- values --------------------------------------------------------------------------------

    private static ContentValues values(Object model, Table table, boolean withNulls) {
        ContentValues values = new ContentValues();
        for (Field field : table.columns) {
            Object value;
            try {
                value = field.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            String column = field.getName();
            if (value == null) {
                if (withNulls) {
                    values.putNull(column);
                }
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Double) {
                values.put(column, (Double) value);
            } else if (value instanceof Number) {
                values.put(column, ((Number) value).longValue());
            } else {
                values.put(column, value.toString());
            }
        }
        return values;
    }

    private static void assignId(LitePalSupport model, Table table, long id) {
        model.baseObjId = id;
        if (table.idField != null) {
            try {
                Class<?> type = table.idField.getType();
                table.idField.set(model, type == int.class || type == Integer.class ? (Object) (int) id : (Object) id);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void read(Cursor cursor, Object model, Field field, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
            return;
        }
        if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(index));
        } else if (type == String.class) {
            field.set(model, cursor.getString(index));
        }
    }

    // ---- operations ----------------------------------------------------------------------------

    static synchronized boolean save(LitePalSupport model) {
        SQLiteDatabase db = open(model.getClass());
        db.beginTransaction();
        try {
            boolean saved = saveRow(db, model);
            if (saved) {
                db.setTransactionSuccessful();
            }
            return saved;
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized boolean saveAll(Collection<? extends LitePalSupport> models) {
        if (models == null || models.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            for (LitePalSupport model : models) {
                ensureTable(db, model.getClass());
                if (!saveRow(db, model)) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    private static boolean saveRow(SQLiteDatabase db, LitePalSupport model) {
        Table table = table(model.getClass());
        if (model.isSaved()) {
            int rows = db.update(quote(table.name), values(model, table, true), "id = ?",
                    new String[]{String.valueOf(model.baseObjId)});
            if (rows == 0) {
                ContentValues values = values(model, table, false);
                values.put("id", model.baseObjId);
                if (db.insert(quote(table.name), null, values) == -1) {
                    return false;
                }
            }
        } else {
            ContentValues values = values(model, table, false);
            long id = db.insert(quote(table.name), "id", values);
            if (id == -1) {
                return false;
            }
            assignId(model, table, id);
        }
        for (Field field : table.children) {
            Collection<?> children;
            try {
                children = (Collection<?>) field.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (children == null) {
                continue;
            }
            String childTable = table(childClass(field)).name;
            ContentValues link = new ContentValues();
            link.put(foreignKey(model.getClass()), model.baseObjId);
            for (Object child : children) {
                if (child instanceof LitePalSupport && ((LitePalSupport) child).isSaved()) {
                    db.update(quote(childTable), link, "id = ?",
                            new String[]{String.valueOf(((LitePalSupport) child).baseObjId)});
                }
            }
        }
        return true;
    }

    static synchronized int delete(LitePalSupport model) {
        if (!model.isSaved()) {
            return 0;
        }
        SQLiteDatabase db = open(model.getClass());
        int rows = db.delete(quote(table(model.getClass()).name), "id = ?", new String[]{String.valueOf(model.baseObjId)});
        model.baseObjId = 0;
        return rows;
    }

    public static synchronized <T> List<T> query(Class<T> modelClass, String where, String[] whereArgs,
                                                  String order, String limit) {
        SQLiteDatabase db = open(modelClass);
        Table table = table(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(quote(table.name), null, where, whereArgs, null, null, order, limit)) {
            Map<String, Integer> indexes = new HashMap<>();
            String[] names = cursor.getColumnNames();
            for (int i = 0; i < names.length; i++) {
                indexes.put(names[i].toLowerCase(Locale.ROOT), i);
            }
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : table.columns) {
                    Integer index = indexes.get(field.getName().toLowerCase(Locale.ROOT));
                    if (index != null) {
                        read(cursor, model, field, index);
                    }
                }
                Integer id = indexes.get("id");
                if (id != null && model instanceof LitePalSupport) {
                    assignId((LitePalSupport) model, table, cursor.getLong(id));
                }
                result.add(model);
            }
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(modelClass.getName() + " needs a constructor without arguments", e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
