// Stands in for the MJet SDK's Selector (which rows of an entity's table to read, in which order).
package com.huawei.mjet.datastorage.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
	private final Class<?> entityType;
	private WhereBuilder where = WhereBuilder.b();
	private final List<String> orderBy = new ArrayList<String>();
	private int limit = -1;
	private int offset;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String column, String op, Object value) {
		where = WhereBuilder.b(column, op, value);
		return this;
	}

	public Selector where(WhereBuilder whereBuilder) {
		where = whereBuilder;
		return this;
	}

	public Selector and(String column, String op, Object value) {
		where.and(column, op, value);
		return this;
	}

	public Selector or(String column, String op, Object value) {
		where.or(column, op, value);
		return this;
	}

	public Selector orderBy(String column) {
		return orderBy(column, false);
	}

	/** Adds a sort column; desc true sorts from the largest value down. */
	public Selector orderBy(String column, boolean desc) {
		if (column == null || !column.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			throw new IllegalArgumentException("bad column name: " + column);
		}
		orderBy.add('"' + column + '"' + (desc ? " DESC" : " ASC"));
		return this;
	}

	public Selector limit(int limit) {
		this.limit = limit;
		return this;
	}

	public Selector offset(int offset) {
		this.offset = offset;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public WhereBuilder getWhere() {
		return where;
	}

	/** ORDER BY, LIMIT and OFFSET of the query, with a leading space, or empty text. */
	public String getTailSql() {
		StringBuilder sb = new StringBuilder();
		if (!orderBy.isEmpty()) {
			sb.append(" ORDER BY ");
			for (int i = 0; i < orderBy.size(); i++) {
				sb.append(i > 0 ? ", " : "").append(orderBy.get(i));
			}
		}
		if (limit >= 0 || offset > 0) {
			sb.append(" LIMIT ").append(limit).append(" OFFSET ").append(Math.max(0, offset));
		}
		return sb.toString();
	}
}
