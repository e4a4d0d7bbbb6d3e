// Stands in for the MJet SDK's WhereBuilder (a WHERE clause whose values go in as SQL parameters).
package com.huawei.mjet.datastorage.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Column names must be plain identifiers and operators one of = != <> < <= > >= like; a null
 * value with = or != / <> becomes IS NULL / IS NOT NULL. Booleans are stored as 1 and 0.
 */
public class WhereBuilder {
	private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "like",
			"not like");
	private final StringBuilder sql = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	private WhereBuilder() {
	}

	/** An empty clause that matches every row. */
	public static WhereBuilder b() {
		return new WhereBuilder();
	}

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().append(null, column, op, value);
	}

	public WhereBuilder and(String column, String op, Object value) {
		return append(sql.length() == 0 ? null : "AND", column, op, value);
	}

	public WhereBuilder or(String column, String op, Object value) {
		return append(sql.length() == 0 ? null : "OR", column, op, value);
	}

	private WhereBuilder append(String conjunction, String column, String op, Object value) {
		if (column == null || !column.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			throw new IllegalArgumentException("bad column name: " + column);
		}
		String operator = op == null ? "" : op.trim().toLowerCase(Locale.ROOT);
		if (!OPERATORS.contains(operator)) {
			throw new IllegalArgumentException("bad operator: " + op);
		}
		if (conjunction != null) {
			sql.append(' ').append(conjunction).append(' ');
		}
		sql.append('"').append(column).append('"');
		if (value == null) {
			if ("=".equals(operator)) {
				sql.append(" IS NULL");
			} else if ("!=".equals(operator) || "<>".equals(operator)) {
				sql.append(" IS NOT NULL");
			} else {
				throw new IllegalArgumentException("null can't be compared with " + op);
			}
		} else {
			sql.append(' ').append(operator.toUpperCase(Locale.ROOT)).append(" ?");
			args.add(toSqlArg(value));
		}
		return this;
	}

	/** The text a value is bound as. */
	public static String toSqlArg(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		if (value instanceof Date) {
			return String.valueOf(((Date) value).getTime());
		}
		return String.valueOf(value);
	}

	/** The clause without the WHERE keyword; empty when nothing was added. */
	public String getSql() {
		return sql.toString();
	}

	public List<String> getArgs() {
		return args;
	}
}
