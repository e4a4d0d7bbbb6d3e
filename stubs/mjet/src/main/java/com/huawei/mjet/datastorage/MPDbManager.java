// Stands in for the MJet SDK's MPDbManager (a small ORM for entity classes on android.database.sqlite).
package com.huawei.mjet.datastorage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.mjet.datastorage.db.DaoConfig;
import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.datastorage.db.sqlite.Selector;
import com.huawei.mjet.datastorage.db.sqlite.TableInfo;
import com.huawei.mjet.datastorage.db.sqlite.WhereBuilder;
import com.huawei.mjet.datastorage.db.upgrade.AbsDbUpgrade;
import com.huawei.mjet.utility.LogTools;

/**
 * One manager per database file. Tables are made on first use from the entity class (see
 * TableInfo); every value goes into SQL as a parameter.
 */
public class MPDbManager {
	private static final String TAG = "MPDbManager";
	private static final Map<String, MPDbManager> MANAGERS = new HashMap<String, MPDbManager>();

	private final DaoConfig daoConfig;
	private final SQLiteDatabase database;
	private final Set<String> createdTables = new HashSet<String>();
	private boolean allowTransaction;
	private boolean debug;

	private MPDbManager(DaoConfig config) {
		this.daoConfig = config;
		File dir = new File(config.getDbDir());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		database = SQLiteDatabase.openOrCreateDatabase(new File(dir, config.getDbName()), null);
	}

	public static MPDbManager create(Context context, String dbDir, String dbName) {
		return create(context, dbDir, dbName, 1, null);
	}

	/**
	 * Opens (or makes) dbDir/dbName. When its stored version differs from dbVersion, the upgrade's
	 * onUpgrade runs and the new version is stored; the upgrade hears how it went.
	 */
	public static synchronized MPDbManager create(Context context, String dbDir, String dbName, int dbVersion,
			AbsDbUpgrade dbUpgrade) {
		String key = new File(dbDir, dbName).getAbsolutePath();
		MPDbManager manager = MANAGERS.get(key);
		if (manager == null || !manager.database.isOpen()) {
			manager = new MPDbManager(new DaoConfig(context.getApplicationContext(), dbDir, dbName, dbVersion,
					dbUpgrade));
			MANAGERS.put(key, manager);
		}
		manager.checkVersion();
		return manager;
	}

	private void checkVersion() {
		int oldVersion = database.getVersion();
		int newVersion = daoConfig.getDbVersion();
		AbsDbUpgrade upgrade = daoConfig.getDbUpgrade();
		if (oldVersion == 0 || oldVersion == newVersion) {
			if (oldVersion == 0) {
				database.setVersion(newVersion);
			}
			if (upgrade != null) {
				upgrade.upgradeNeedless();
			}
			return;
		}
		try {
			if (upgrade != null) {
				upgrade.onUpgrade(this, oldVersion, newVersion, daoConfig);
			} else {
				dropDb();
			}
			database.setVersion(newVersion);
			if (upgrade != null) {
				upgrade.upgradeSuccess();
			}
		} catch (SQLException e) {
			LogTools.e(TAG, "upgrade failed", e);
			if (upgrade != null) {
				upgrade.upgradeFail();
			}
		} catch (DbException e) {
			LogTools.e(TAG, "upgrade failed", e);
			if (upgrade != null) {
				upgrade.upgradeFail();
			}
		}
	}

	public DaoConfig getDaoConfig() {
		return daoConfig;
	}

	/** Lets saves and deletes of several rows run in one transaction. */
	public void configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
	}

	/** Logs each statement. */
	public void configDebug(boolean debug) {
		this.debug = debug;
	}

	/** Inserts the entity. */
	public synchronized void save(Object entity) throws DbException {
		insert(entity);
	}

	/** Inserts the entity and sets the key the database gave it. */
	public synchronized void saveBindingId(Object entity) throws DbException {
		TableInfo table = TableInfo.get(entity.getClass());
		long rowId = insert(entity);
		if (table.isAutoId() && table.getId(entity) == null) {
			table.setAutoId(entity, rowId);
		}
	}

	public synchronized void saveBindingIdAll(List<?> entities) throws DbException {
		if (entities == null) {
			return;
		}
		begin();
		try {
			for (Object entity : entities) {
				saveBindingId(entity);
			}
			commit();
		} finally {
			end();
		}
	}

	/** Updates the row with the entity's key, or inserts the entity when there is none. */
	public synchronized void saveOrUpdate(Object entity) throws DbException {
		TableInfo table = TableInfo.get(entity.getClass());
		Object id = table.getId(entity);
		if (id != null && count(entity.getClass(), WhereBuilder.b(table.getIdField().getName(), "=", id)) > 0) {
			updateRow(table, table.toValues(entity), id);
		} else {
			saveBindingId(entity);
		}
	}

	/** Writes the named columns of each entity to the row with its key; all columns when none are named. */
	public synchronized void updateAll(List<?> entities, String... columnNames) throws DbException {
		if (entities == null) {
			return;
		}
		begin();
		try {
			for (Object entity : entities) {
				TableInfo table = TableInfo.get(entity.getClass());
				ensureTable(table);
				Object id = table.getId(entity);
				if (id == null) {
					throw new DbException("an entity of " + table.getTableName() + " without id can't be updated");
				}
				ContentValues values = table.toValues(entity);
				if (columnNames != null && columnNames.length > 0) {
					ContentValues chosen = new ContentValues();
					for (String column : columnNames) {
						if (!table.getColumns().containsKey(column)) {
							throw new DbException(table.getTableName() + " has no column " + column);
						}
						chosen.putAll(subset(values, column));
					}
					values = chosen;
				}
				updateRow(table, values, id);
			}
			commit();
		} finally {
			end();
		}
	}

	/** Writes the entity's named columns (all when none are named) to every row the clause matches. */
	public synchronized void update(Object entity, WhereBuilder whereBuilder, String... columnNames)
			throws DbException {
		TableInfo table = TableInfo.get(entity.getClass());
		ensureTable(table);
		ContentValues all = table.toValues(entity);
		if (table.getIdField() != null) {
			all.remove(table.getIdField().getName());
		}
		ContentValues values = all;
		if (columnNames != null && columnNames.length > 0) {
			values = new ContentValues();
			for (String column : columnNames) {
				if (!table.getColumns().containsKey(column)) {
					throw new DbException(table.getTableName() + " has no column " + column);
				}
				values.putAll(subset(all, column));
			}
		}
		boolean hasWhere = whereBuilder != null && whereBuilder.getSql().length() > 0;
		log("UPDATE " + table.getTableName() + " " + values + (hasWhere ? " WHERE " + whereBuilder.getSql() : ""));
		try {
			database.update(quote(table.getTableName()), values, hasWhere ? whereBuilder.getSql() : null,
					hasWhere ? whereBuilder.getArgs().toArray(new String[0]) : null);
		} catch (SQLException e) {
			throw new DbException("update of " + table.getTableName() + " failed", e);
		}
	}

	private void updateRow(TableInfo table, ContentValues values, Object id) throws DbException {
		String where = "\"" + table.getIdField().getName() + "\" = ?";
		log("UPDATE " + table.getTableName() + " " + values + " WHERE " + where + " " + id);
		try {
			database.update(quote(table.getTableName()), values, where, new String[] { WhereBuilder.toSqlArg(id) });
		} catch (SQLException e) {
			throw new DbException("update of " + table.getTableName() + " failed", e);
		}
	}

	private static ContentValues subset(ContentValues values, String column) {
		ContentValues one = new ContentValues();
		Object value = values.get(column);
		if (value == null) {
			one.putNull(column);
		} else if (value instanceof Long) {
			one.put(column, (Long) value);
		} else if (value instanceof Integer) {
			one.put(column, (Integer) value);
		} else if (value instanceof Double) {
			one.put(column, (Double) value);
		} else if (value instanceof byte[]) {
			one.put(column, (byte[]) value);
		} else {
			one.put(column, value.toString());
		}
		return one;
	}

	public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> findAll(Selector selector) throws DbException {
		TableInfo table = TableInfo.get(selector.getEntityType());
		ensureTable(table);
		WhereBuilder where = selector.getWhere();
		String sql = "SELECT * FROM " + quote(table.getTableName())
				+ (where.getSql().length() > 0 ? " WHERE " + where.getSql() : "") + selector.getTailSql();
		log(sql + " " + where.getArgs());
		List<T> result = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, where.getArgs().toArray(new String[0]));
			while (cursor.moveToNext()) {
				result.add((T) table.fromCursor(cursor));
			}
		} catch (SQLException e) {
			throw new DbException("query of " + table.getTableName() + " failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * The row with the entity's key, or when it has none the first row whose columns equal the
	 * entity's set fields (not null, primitives not 0 or false); null when no row matches.
	 */
	public synchronized Object findFirst(Object entity) throws DbException {
		TableInfo table = TableInfo.get(entity.getClass());
		Selector selector = Selector.from(entity.getClass());
		Object id = table.getId(entity);
		List<String> columns = id != null ? java.util.Collections.singletonList(table.getIdField().getName())
				: table.getSetColumns(entity);
		boolean first = true;
		for (String column : columns) {
			Object value = table.read(table.getColumns().get(column), entity);
			if (first) {
				selector.where(column, "=", value);
				first = false;
			} else {
				selector.and(column, "=", value);
			}
		}
		List<Object> rows = findAll(selector.limit(1));
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The first row the clause matches, or null. */
	public synchronized <T> T findFirst(Class<T> entityType, WhereBuilder whereBuilder) throws DbException {
		Selector selector = Selector.from(entityType).limit(1);
		if (whereBuilder != null) {
			selector.where(whereBuilder);
		}
		List<T> rows = findAll(selector);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Deletes the rows the clause matches; a null or empty clause deletes every row. */
	public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		TableInfo table = TableInfo.get(entityType);
		ensureTable(table);
		String where = whereBuilder == null || whereBuilder.getSql().length() == 0 ? null : whereBuilder.getSql();
		String[] args = where == null ? null : whereBuilder.getArgs().toArray(new String[0]);
		log("DELETE FROM " + table.getTableName() + (where == null ? "" : " WHERE " + where));
		try {
			database.delete(quote(table.getTableName()), where, args);
		} catch (SQLException e) {
			throw new DbException("delete from " + table.getTableName() + " failed", e);
		}
	}

	public synchronized void deleteAll(Class<?> entityType) throws DbException {
		delete(entityType, null);
	}

	public synchronized long count(Class<?> entityType) throws DbException {
		return count(entityType, null);
	}

	public synchronized long count(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		TableInfo table = TableInfo.get(entityType);
		ensureTable(table);
		boolean hasWhere = whereBuilder != null && whereBuilder.getSql().length() > 0;
		String sql = "SELECT COUNT(*) FROM " + quote(table.getTableName())
				+ (hasWhere ? " WHERE " + whereBuilder.getSql() : "");
		log(sql);
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, hasWhere ? whereBuilder.getArgs().toArray(new String[0]) : null);
			return cursor.moveToFirst() ? cursor.getLong(0) : 0;
		} catch (SQLException e) {
			throw new DbException("count of " + table.getTableName() + " failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** Drops every table of the database. */
	public synchronized void dropDb() throws DbException {
		Cursor cursor = null;
		List<String> tables = new ArrayList<String>();
		try {
			cursor = database.rawQuery(
					"SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'",
					null);
			while (cursor.moveToNext()) {
				tables.add(cursor.getString(0));
			}
			for (String table : tables) {
				log("DROP TABLE " + table);
				database.execSQL("DROP TABLE IF EXISTS " + quote(table));
			}
		} catch (SQLException e) {
			throw new DbException("drop of the tables failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			createdTables.clear();
		}
	}

	private long insert(Object entity) throws DbException {
		TableInfo table = TableInfo.get(entity.getClass());
		ensureTable(table);
		ContentValues values = table.toValues(entity);
		log("INSERT INTO " + table.getTableName() + " " + values);
		try {
			return database.insertOrThrow(quote(table.getTableName()), null, values);
		} catch (SQLException e) {
			throw new DbException("insert into " + table.getTableName() + " failed", e);
		}
	}

	private void ensureTable(TableInfo table) throws DbException {
		if (createdTables.contains(table.getTableName())) {
			return;
		}
		if (table.getColumns().isEmpty()) {
			throw new DbException("no columns to store in " + table.getTableName());
		}
		String sql = table.getCreateSql();
		log(sql);
		try {
			database.execSQL(sql);
		} catch (SQLException e) {
			throw new DbException("create of " + table.getTableName() + " failed", e);
		}
		createdTables.add(table.getTableName());
	}

	private void begin() {
		if (allowTransaction) {
			database.beginTransaction();
		}
	}

	private void commit() {
		if (allowTransaction) {
			database.setTransactionSuccessful();
		}
	}

	private void end() {
		if (allowTransaction) {
			database.endTransaction();
		}
	}

	private void log(String sql) {
		if (debug) {
			LogTools.d(TAG, sql);
		}
	}

	private static String quote(String name) {
		return '"' + name.replace("\"", "\"\"") + '"';
	}
}
