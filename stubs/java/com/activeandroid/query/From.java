/*
 * Local stand-in for the ActiveAndroid ORM (not served by any registry), written for this project.
 * Only the parts the app calls are provided.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.internal.Sql;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The body of a {@link Select} or {@link Delete}: table, WHERE (several where/and calls are
 * joined with AND; ? placeholders are bound to the given args with their own types), GROUP BY,
 * ORDER BY, LIMIT and OFFSET, and the terminal calls execute(), executeSingle(), count() and
 * exists().
 */
public class From {
    enum Kind { SELECT, DELETE }

    private final Kind kind;
    private Class<? extends Model> table;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> arguments = new ArrayList<>();
    private String groupBy;
    private String orderBy;
    private String limit;
    private String offset;

    From(Kind kind, Class<? extends Model> table) {
        this.kind = kind;
        this.table = table;
    }

    void setTable(Class<? extends Model> table) {
        this.table = table;
    }

    public Class<? extends Model> getType() {
        return table;
    }

    // ---------------------------------------------------------------- clauses

    public From where(String clause) {
        return where(clause, new Object[0]);
    }

    public From where(String clause, Object... args) {
        if (where.length() > 0) {
            where.insert(0, '(').append(") AND (").append(clause).append(')');
        } else {
            where.append(clause);
        }
        if (args != null) {
            arguments.addAll(Arrays.asList(args));
        }
        return this;
    }

    public From and(String clause) {
        return where(clause, new Object[0]);
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public From groupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public From offset(int offset) {
        this.offset = String.valueOf(offset);
        return this;
    }

    // ---------------------------------------------------------------- SQL

    private TableInfo tableInfo() {
        if (table == null) {
            throw new IllegalStateException("No table: call from(Class) first");
        }
        return Cache.requireTableInfo(table);
    }

    private String selectSql(String limitOverride) {
        String name = Sql.quote(tableInfo().getTableName());
        StringBuilder sql = new StringBuilder("SELECT ").append(name).append(".* FROM ").append(name);
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (groupBy != null && !groupBy.trim().isEmpty()) {
            sql.append(" GROUP BY ").append(groupBy);
        }
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        String lim = limitOverride != null ? limitOverride : limit;
        if (lim != null) {
            sql.append(" LIMIT ").append(lim);
        }
        if (offset != null) {
            if (lim == null) {
                sql.append(" LIMIT -1");
            }
            sql.append(" OFFSET ").append(offset);
        }
        return sql.toString();
    }

    private String deleteSql() {
        TableInfo info = tableInfo();
        String name = Sql.quote(info.getTableName());
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(name);
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        return sql.toString();
    }

    /** The statement this object runs. */
    public String toSql() {
        return kind == Kind.DELETE ? deleteSql() : selectSql(null);
    }

    public Object[] getArguments() {
        return arguments.toArray();
    }

    // ---------------------------------------------------------------- execution

    /**
     * SELECT: the matching rows as model objects (an empty list when none match).
     * DELETE: deletes the matching rows and returns an empty list.
     */
    public <T extends Model> List<T> execute() {
        if (kind == Kind.DELETE) {
            Sql.execSQL(Cache.openDatabase(), deleteSql(), getArguments());
            // ActiveAndroid returns null here and notifies the content resolver; this stub returns
            // an empty list and sends no notification.
            return new ArrayList<>();
        }
        return query(selectSql(null));
    }

    /** SELECT: the first matching row, or null. DELETE: deletes the matching rows, returns null. */
    public <T extends Model> T executeSingle() {
        if (kind == Kind.DELETE) {
            execute();
            return null;
        }
        // ActiveAndroid sets the stored limit to 1 here; this stub uses 1 for this statement only
        // and keeps the builder's limit.
        List<T> list = query(selectSql("1"));
        return list.isEmpty() ? null : list.get(0);
    }

    /** Number of rows the SELECT would return. */
    public int count() {
        Cursor cursor = Sql.rawQuery(Cache.openDatabase(),
                "SELECT COUNT(*) FROM (" + selectSql(null) + ")", getArguments());
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Whether the SELECT would return at least one row. */
    public boolean exists() {
        Cursor cursor = Sql.rawQuery(Cache.openDatabase(),
                "SELECT EXISTS(" + selectSql(null) + ")", getArguments());
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(String sql) {
        TableInfo info = tableInfo();
        Cursor cursor = Sql.rawQuery(Cache.openDatabase(), sql, getArguments());
        List<T> result = new ArrayList<>();
        try {
            Constructor<? extends Model> constructor = info.getType().getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                // ActiveAndroid reuses the cached object for an id it already holds; this stub
                // builds a new object for every row.
                Model model = constructor.newInstance();
                model.loadFromCursor(cursor);
                result.add((T) model);
            }
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(info.getType().getName()
                    + " needs a no-argument constructor to be loaded", e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + info.getType().getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }
}
