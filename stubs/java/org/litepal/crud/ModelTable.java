/*
 * A small stand-in for LitePal 1.x (org.litepal.crud), written for this app: maps a model class to a
 * table of the same simple name - one column per non-static, non-transient field of a simple type
 * (text, integer, real; lower-cased names) plus "id INTEGER PRIMARY KEY AUTOINCREMENT" - creates or
 * widens the table, and converts objects to rows and back.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ModelTable {
    private static final Map<Class<?>, ModelTable> TABLES = new HashMap<>();

    final String name;
    private final Class<?> type;
    private final Map<String, Field> columns = new LinkedHashMap<>();
    /** A model's own integer "id"/"_id" field, kept equal to the row id; null if it has none. */
    private Field idField;
    /** The database this table was last created in. */
    private SQLiteDatabase database;

    /** Fields of subclasses come first; a column name already taken by a subclass field is skipped. */
    private ModelTable(Class<?> type) {
        this.type = type;
        this.name = type.getSimpleName();
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                String column = field.getName().toLowerCase(Locale.US);
                if (column.equals("id") || column.equals("_id")) {
                    if (idField == null && sqlType(field.getType()).equals("INTEGER") && !isBoolean(field.getType())) {
                        idField = field;
                    }
                    continue;
                }
                if (!columns.containsKey(column)) {
                    columns.put(column, field);
                }
            }
        }
    }

    /** The table of a model class, created (or given its missing columns) in the current database. */
    static synchronized ModelTable of(Class<?> type) {
        ModelTable table = TABLES.get(type);
        if (table == null) {
            table = new ModelTable(type);
            TABLES.put(type, table);
        }
        if (table.database != LitePal.getDatabase()) {
            table.database = LitePal.getDatabase();
            table.create(table.database);
        }
        return table;
    }

    /**
     * Tables are created the first time a class is used and only ever gain columns, unlike
     * LitePal, which creates the tables listed in litepal.xml and on a version upgrade also drops
     * the columns of removed fields.
     */
    private void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            sql.append(", ").append(column.getKey()).append(' ').append(sqlType(column.getValue().getType()));
        }
        db.execSQL(sql.append(')').toString());

        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + name + ")", null)) {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase(Locale.US));
            }
        }
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            if (!existing.contains(column.getKey())) {
                db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + column.getKey() + ' '
                        + sqlType(column.getValue().getType()));
            }
        }
    }

    /** The column type of a field type, or null for a type that is not stored. */
    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || isBoolean(type)) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        // A java.util.Date field gets no column here, unlike LitePal, which stores Date fields.
        return null;
    }

    private static boolean isBoolean(Class<?> type) {
        return type == boolean.class || type == Boolean.class;
    }

    ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                Object value = column.getValue().get(model);
                String key = column.getKey();
                if (value == null) {
                    values.putNull(key);
                } else if (value instanceof String) {
                    values.put(key, (String) value);
                } else if (value instanceof Character) {
                    values.put(key, value.toString());
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(key, ((Number) value).doubleValue());
                } else {
                    values.put(key, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Reads every row of the cursor into a new model object (no-arg constructor) and closes it. */
    @SuppressWarnings("unchecked")
    <T> List<T> read(Cursor cursor) {
        List<T> result = new ArrayList<>();
        try {
            // Only a no-arg constructor is used, so a model without one fails with
            // IllegalStateException, unlike LitePal, which picks the constructor with the fewest
            // parameters and passes default values.
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            int idIndex = cursor.getColumnIndex("id");
            while (cursor.moveToNext()) {
                T model = (T) constructor.newInstance();
                if (idIndex >= 0) {
                    assignId((DataSupport) model, cursor.getLong(idIndex));
                }
                for (Map.Entry<String, Field> column : columns.entrySet()) {
                    int index = cursor.getColumnIndex(column.getKey());
                    if (index >= 0 && !cursor.isNull(index)) {
                        setField(model, column.getValue(), cursor, index);
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    void assignId(DataSupport model, long id) {
        model.baseObjId = id;
        if (idField == null) {
            return;
        }
        try {
            Class<?> type = idField.getType();
            if (type == int.class || type == Integer.class) {
                idField.set(model, (int) id);
            } else if (type == long.class || type == Long.class) {
                idField.set(model, id);
            } else if (type == short.class || type == Short.class) {
                idField.set(model, (short) id);
            } else {
                idField.set(model, (byte) id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Object model, Field field, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(model, cursor.getString(index));
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            if (!text.isEmpty()) {
                field.set(model, text.charAt(0));
            }
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(model, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(model, (byte) cursor.getInt(index));
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else {
            field.set(model, cursor.getDouble(index));
        }
    }

    /** The selected columns (lower-cased) plus id; null (all columns) for none or "*". */
    String[] projection(String[] selected) {
        if (selected == null || selected.length == 0) {
            return null;
        }
        List<String> result = new ArrayList<>();
        result.add("id");
        for (String column : selected) {
            if (column.trim().equals("*")) {
                return null;
            }
            result.add(column.trim().toLowerCase(Locale.US));
        }
        return result.toArray(new String[0]);
    }

    static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }
}
