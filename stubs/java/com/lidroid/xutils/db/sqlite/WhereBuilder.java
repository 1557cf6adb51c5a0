// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the WHERE clause builder.
// Unlike the original it never writes values into the SQL text: each value becomes a bound parameter.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();
    private int itemSize;

    private WhereBuilder() {
    }

    /** An empty clause. */
    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    /** A clause with one condition, e.g. b("book_id", "=", 3). */
    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder result = new WhereBuilder();
        result.append(null, columnName, op, value);
        return result;
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        append(itemSize == 0 ? null : "AND", columnName, op, value);
        return this;
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        append(itemSize == 0 ? null : "OR", columnName, op, value);
        return this;
    }

    /** Appends a condition group, e.g. and(WhereBuilder.b(..).or(..)), in parentheses. */
    public WhereBuilder and(WhereBuilder where) {
        return group("AND", where);
    }

    public WhereBuilder or(WhereBuilder where) {
        return group("OR", where);
    }

    public WhereBuilder expr(String columnName, String op, Object value) {
        append(null, columnName, op, value);
        return this;
    }

    public int getWhereItemSize() {
        return itemSize;
    }

    /** The clause with one ? per value, without the WHERE keyword. */
    public String toSql() {
        return sql.toString();
    }

    /** The values in the order of their ? marks, as the database stores them (true = 1, Date = ms). */
    public List<Object> getArgs() {
        return Collections.unmodifiableList(args);
    }

    @Override
    public String toString() {
        return toSql();
    }

    private WhereBuilder group(String joiner, WhereBuilder where) {
        if (where == null || where.itemSize == 0) {
            return this;
        }
        if (itemSize > 0) {
            sql.append(' ').append(joiner).append(' ');
        }
        sql.append('(').append(where.sql).append(')');
        args.addAll(where.args);
        itemSize++;
        return this;
    }

    private void append(String joiner, String columnName, String op, Object value) {
        if (joiner != null) {
            sql.append(' ').append(joiner).append(' ');
        }
        String operator = op.trim().toUpperCase();
        String column = '"' + columnName + '"';
        if (value == null) {
            if ("=".equals(operator) || "IS".equals(operator)) {
                sql.append(column).append(" IS NULL");
            } else if ("!=".equals(operator) || "<>".equals(operator) || "IS NOT".equals(operator)) {
                sql.append(column).append(" IS NOT NULL");
            } else {
                sql.append(column).append(' ').append(operator).append(" NULL");
            }
        } else if ("IN".equals(operator) || "NOT IN".equals(operator)) {
            List<Object> items = asList(value);
            sql.append(column).append(' ').append(operator).append(" (");
            for (int i = 0; i < items.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(Table.toDbValue(items.get(i)));
            }
            sql.append(')');
        } else if ("BETWEEN".equals(operator)) {
            List<Object> items = asList(value);
            if (items.size() != 2) {
                throw new IllegalArgumentException("BETWEEN needs two values");
            }
            sql.append(column).append(" BETWEEN ? AND ?");
            args.add(Table.toDbValue(items.get(0)));
            args.add(Table.toDbValue(items.get(1)));
        } else {
            sql.append(column).append(' ').append(operator).append(" ?");
            args.add(Table.toDbValue(value));
        }
        itemSize++;
    }

    private static List<Object> asList(Object value) {
        List<Object> items = new ArrayList<Object>();
        if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) {
                items.add(item);
            }
        } else if (value.getClass().isArray()) {
            int length = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < length; i++) {
                items.add(java.lang.reflect.Array.get(value, i));
            }
        } else {
            // A lone value becomes a one-item list. IN or NOT IN with a plain value therefore
            // gives "col" IN (?), and BETWEEN with one value fails the two-value check. xUtils 2
            // instead throws IllegalArgumentException for any IN or BETWEEN value that is neither
            // an array nor an Iterable.
            items.add(value);
        }
        return items;
    }
}
