/*
 * Maps plain objects to SQLite rows by reflection. getColumns collects the persisted fields, and
 * both save and findAll first create the table from them, so no separate schema step is needed.
 * save inserts one row and copies the new row id back into the id field; findAll rebuilds objects
 * field by field. Reflection and SQLite failures are rethrown as DbException.
 */
package com.huawei.echannel.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.echannel.utils.database.annotation.Table;
import com.huawei.echannel.utils.database.ex.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体存取：一个类一张表（@Table 或类名），字段（含父类，除 static/transient）一列，
 * 文本、整数、小数、布尔列；int/long 型的 id 字段为自增主键，保存后回填。
 */
public class DbManager {

    private static final String ID = "id";

    private final SQLiteDatabase mDb;

    public DbManager(SQLiteDatabase db) {
        mDb = db;
    }

    /**
     * Inserts entity (creating its table on first use) and sets its id.
     */
    public void save(Object entity) throws DbException {
        try {
            Class<?> clazz = entity.getClass();
            createTableIfNotExist(clazz);
            ContentValues values = new ContentValues();
            Field idField = null;
            // The id field is left out of the insert so that SQLite assigns the next autoincrement
            // value. The field is remembered so it can receive that value after the insert.
            for (Field field : getColumns(clazz)) {
                if (ID.equals(field.getName())) {
                    idField = field;
                    continue;
                }
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    // Booleans are stored as 1 or 0 to fit their INTEGER column; readValue turns
                    // any non-zero value back into true.
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(field.getName(), value instanceof Double || value instanceof Float
                            ? ((Number) value).doubleValue() : ((Number) value).longValue());
                } else {
                    values.put(field.getName(), String.valueOf(value));
                }
            }
            long rowId = mDb.insertOrThrow(getTableName(clazz), null, values);
            if (idField != null) {
                // insertOrThrow returns the row id as a long, and an id field that is not long
                // gets it narrowed to int, for example 5L becomes 5.
                idField.set(entity, idField.getType() == long.class ? (Object) rowId : (Object) (int) rowId);
            }
        } catch (IllegalAccessException e) {
            throw new DbException("save failed", e);
        } catch (SQLiteException e) {
            throw new DbException("save failed", e);
        }
    }

    /**
     * Every saved entity of clazz in insertion order; none when its table does not exist yet.
     */
    public <T> List<T> findAll(Class<T> clazz) throws DbException {
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            createTableIfNotExist(clazz);
            cursor = mDb.query(getTableName(clazz), null, null, null, null, null, ID);
            List<Field> columns = getColumns(clazz);
            while (cursor.moveToNext()) {
                T entity = clazz.newInstance();
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    // Columns absent from the row and SQL NULLs are skipped, so such a field keeps
                    // its constructor default, such as 0 for an int or null for a String.
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, readValue(cursor, index, field.getType()));
                    }
                }
                result.add(entity);
            }
            return result;
        } catch (IllegalAccessException e) {
            throw new DbException("findAll failed", e);
        } catch (InstantiationException e) {
            throw new DbException("findAll failed", e);
        } catch (SQLiteException e) {
            throw new DbException("findAll failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getString(index);
    }

    private void createTableIfNotExist(Class<?> clazz) {
        // Table and column names are double-quoted so that names matching SQL keywords still work.
        // IF NOT EXISTS makes repeated calls harmless, but it never adds new columns to a table
        // that already exists.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(getTableName(clazz))
                .append("\" (\"").append(ID).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : getColumns(clazz)) {
            if (!ID.equals(field.getName())) {
                sql.append(", \"").append(field.getName()).append("\" ").append(getColumnType(field.getType()));
            }
        }
        mDb.execSQL(sql.append(")").toString());
    }

    private static String getColumnType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            // Booleans share INTEGER with whole numbers. For example, a class with a String name
            // and a double price gets columns name TEXT and price REAL.
            return "INTEGER";
        } else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        // Without @Table the simple class name is used, so two classes with the same simple name
        // in different packages share one table.
        return table != null ? table.name() : clazz.getSimpleName();
    }

    private static List<Field> getColumns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        // Walks up the hierarchy to, but not including, Object, so inherited fields become columns
        // after the class's own fields.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Static, transient and compiler-generated fields, such as an inner class's
                // reference to its outer instance, are not stored. setAccessible lets private
                // fields be read and written.
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
