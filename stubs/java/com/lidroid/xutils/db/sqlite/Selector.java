// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the query builder that
// DbUtils.findAll/findFirst take. Values stay bound parameters (see WhereBuilder).
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.Table;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    protected Class<?> entityType;
    protected String tableName;
    protected WhereBuilder whereBuilder;
    protected final List<String> orderByList = new ArrayList<String>();
    protected int limit = 0;
    protected int offset = 0;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
        this.tableName = Table.get(entityType).getTableName();
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        builder().and(columnName, op, value);
        return this;
    }

    public Selector and(WhereBuilder where) {
        builder().and(where);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        builder().or(columnName, op, value);
        return this;
    }

    public Selector or(WhereBuilder where) {
        builder().or(where);
        return this;
    }

    /** Ascending order by the column. */
    public Selector orderBy(String columnName) {
        orderByList.add('"' + columnName + '"');
        return this;
    }

    /** Order by the column, descending when desc is true. */
    public Selector orderBy(String columnName, boolean desc) {
        orderByList.add('"' + columnName + '"' + (desc ? " DESC" : ""));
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

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    /** The SELECT statement with one ? per value of getArgs(). */
    public String toSql() {
        StringBuilder result = new StringBuilder("SELECT * FROM \"").append(tableName).append('"');
        if (whereBuilder != null && whereBuilder.getWhereItemSize() > 0) {
            result.append(" WHERE ").append(whereBuilder.toSql());
        }
        if (!orderByList.isEmpty()) {
            result.append(" ORDER BY ");
            for (int i = 0; i < orderByList.size(); i++) {
                result.append(i == 0 ? "" : ", ").append(orderByList.get(i));
            }
        }
        if (limit > 0) {
            result.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        return result.toString();
    }

    public String[] getArgs() {
        if (whereBuilder == null) {
            return new String[0];
        }
        List<Object> args = whereBuilder.getArgs();
        String[] result = new String[args.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = args.get(i) == null ? null : String.valueOf(args.get(i));
        }
        return result;
    }

    @Override
    public String toString() {
        return toSql();
    }

    private WhereBuilder builder() {
        if (whereBuilder == null) {
            whereBuilder = WhereBuilder.b();
        }
        return whereBuilder;
    }
}
