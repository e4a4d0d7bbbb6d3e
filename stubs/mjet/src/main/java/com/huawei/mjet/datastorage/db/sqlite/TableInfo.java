// Stands in for the MJet SDK's entity-to-table mapping (columns are the entity's plain fields).
package com.huawei.mjet.datastorage.db.sqlite;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.mjet.datastorage.db.annotation.Table;
import com.huawei.mjet.datastorage.db.exception.DbException;

/**
 * Table of an entity class: @Table's name, else the class name with '.' as '_'. Every
 * non-static, non-transient field of a storable type (text, numbers, booleans, Date, byte[])
 * in the class and its superclasses is a column named like the field. The field "id" (or
 * "_id") is the primary key; an int or long key is assigned by the database when it is 0.
 */
public final class TableInfo {
	private static final Map<Class<?>, TableInfo> CACHE = new HashMap<Class<?>, TableInfo>();

	private final Class<?> entityType;
	private final String tableName;
	private final Map<String, Field> columns = new HashMap<String, Field>();
	private final Field idField;

	private TableInfo(Class<?> entityType) {
		this.entityType = entityType;
		Table table = entityType.getAnnotation(Table.class);
		tableName = table != null ? table.name() : entityType.getName().replace('.', '_');
		Field id = null;
		for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
						|| sqlType(field.getType()) == null || columns.containsKey(field.getName())) {
					continue;
				}
				field.setAccessible(true);
				columns.put(field.getName(), field);
				if (id == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
					id = field;
				}
			}
		}
		idField = id;
	}

	public static synchronized TableInfo get(Class<?> entityType) {
		TableInfo info = CACHE.get(entityType);
		if (info == null) {
			info = new TableInfo(entityType);
			CACHE.put(entityType, info);
		}
		return info;
	}

	public String getTableName() {
		return tableName;
	}

	public Field getIdField() {
		return idField;
	}

	public Map<String, Field> getColumns() {
		return Collections.unmodifiableMap(columns);
	}

	/** An int or long key, which the database assigns. */
	public boolean isAutoId() {
		if (idField == null) {
			return false;
		}
		Class<?> t = idField.getType();
		return t == int.class || t == Integer.class || t == long.class || t == Long.class;
	}

	public String getCreateSql() {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName).append("\" (");
		boolean first = true;
		for (Field field : columns.values()) {
			sb.append(first ? "" : ", ").append('"').append(field.getName()).append("\" ")
					.append(sqlType(field.getType()));
			if (field == idField) {
				sb.append(isAutoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
			first = false;
		}
		return sb.append(')').toString();
	}

	/** The entity's key, or null when it has none or an auto key not yet assigned. */
	public Object getId(Object entity) throws DbException {
		if (idField == null) {
			return null;
		}
		Object value = read(idField, entity);
		if (isAutoId() && value != null && ((Number) value).longValue() == 0) {
			return null;
		}
		return value;
	}

	public void setAutoId(Object entity, long id) throws DbException {
		try {
			Class<?> t = idField.getType();
			if (t == int.class || t == Integer.class) {
				idField.set(entity, Integer.valueOf((int) id));
			} else {
				idField.set(entity, Long.valueOf(id));
			}
		} catch (IllegalAccessException e) {
			throw new DbException("can't set the id of " + entityType.getName(), e);
		}
	}

	/** The entity's column values; an unassigned auto key is left out. */
	public ContentValues toValues(Object entity) throws DbException {
		ContentValues values = new ContentValues();
		for (Field field : columns.values()) {
			if (field == idField && getId(entity) == null) {
				continue;
			}
			Object value = read(field, entity);
			String name = field.getName();
			if (value == null) {
				values.putNull(name);
			} else if (value instanceof Boolean) {
				values.put(name, ((Boolean) value) ? 1 : 0);
			} else if (value instanceof Date) {
				values.put(name, ((Date) value).getTime());
			} else if (value instanceof Character) {
				values.put(name, value.toString());
			} else if (value instanceof byte[]) {
				values.put(name, (byte[]) value);
			} else if (value instanceof Double || value instanceof Float) {
				values.put(name, ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				values.put(name, ((Number) value).longValue());
			} else {
				values.put(name, value.toString());
			}
		}
		return values;
	}

	/** A new entity filled from the cursor's current row. */
	public Object fromCursor(Cursor cursor) throws DbException {
		Object entity;
		try {
			Constructor<?> ctor = entityType.getDeclaredConstructor();
			ctor.setAccessible(true);
			entity = ctor.newInstance();
		} catch (Exception e) {
			throw new DbException(entityType.getName() + " needs a constructor without arguments", e);
		}
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			Field field = columns.get(cursor.getColumnName(i));
			if (field == null || cursor.isNull(i)) {
				continue;
			}
			Class<?> t = field.getType();
			Object value;
			if (t == String.class) {
				value = cursor.getString(i);
			} else if (t == int.class || t == Integer.class) {
				value = cursor.getInt(i);
			} else if (t == long.class || t == Long.class) {
				value = cursor.getLong(i);
			} else if (t == short.class || t == Short.class) {
				value = cursor.getShort(i);
			} else if (t == byte.class || t == Byte.class) {
				value = (byte) cursor.getInt(i);
			} else if (t == boolean.class || t == Boolean.class) {
				value = cursor.getInt(i) != 0;
			} else if (t == double.class || t == Double.class) {
				value = cursor.getDouble(i);
			} else if (t == float.class || t == Float.class) {
				value = cursor.getFloat(i);
			} else if (t == char.class || t == Character.class) {
				String s = cursor.getString(i);
				value = s.length() > 0 ? s.charAt(0) : null;
			} else if (t == Date.class) {
				value = new Date(cursor.getLong(i));
			} else {
				value = cursor.getBlob(i);
			}
			try {
				if (value != null) {
					field.set(entity, value);
				}
			} catch (IllegalAccessException e) {
				throw new DbException("can't set " + field.getName(), e);
			}
		}
		return entity;
	}

	/** Names of the columns set in the entity: not null, and for primitives not 0 or false. */
	public List<String> getSetColumns(Object entity) throws DbException {
		List<String> names = new ArrayList<String>();
		for (Field field : columns.values()) {
			Object value = read(field, entity);
			boolean primitiveDefault = field.getType().isPrimitive()
					&& (Boolean.FALSE.equals(value) || (value instanceof Number && ((Number) value).doubleValue() == 0)
							|| Character.valueOf((char) 0).equals(value));
			if (value != null && !primitiveDefault) {
				names.add(field.getName());
			}
		}
		return names;
	}

	public Object read(Field field, Object entity) throws DbException {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new DbException("can't read " + field.getName(), e);
		}
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class || t == char.class || t == Character.class) {
			return "TEXT";
		}
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
				|| t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
				|| t == Date.class) {
			return "INTEGER";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		if (t == byte[].class) {
			return "BLOB";
		}
		return null;
	}
}
