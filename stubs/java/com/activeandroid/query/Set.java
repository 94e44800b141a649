/*
 * Local stand-in for the ActiveAndroid ORM (not served by any registry), written for this project.
 * Only the parts the app calls are provided.
 */
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.internal.Sql;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SET part of an {@link Update}, with an optional WHERE. Several where calls are joined
 * with AND. Arguments are bound in order: those of set(...) first, then those of where(...).
 */
public final class Set {
    private final Update update;
    private final String set;
    private final List<Object> setArgs = new ArrayList<>();
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<>();

    Set(Update update, String set, Object... args) {
        this.update = update;
        this.set = set;
        if (args != null) {
            setArgs.addAll(Arrays.asList(args));
        }
    }

    public Set where(String where) {
        return where(where, new Object[0]);
    }

    /**
     * Each later where call here is joined to the earlier clause with AND and its arguments are
     * added on; in ActiveAndroid each where call replaces the clause and its arguments.
     */
    public Set where(String clause, Object... args) {
        if (this.where.length() > 0) {
            this.where.insert(0, '(').append(") AND (").append(clause).append(')');
        } else {
            this.where.append(clause);
        }
        if (args != null) {
            whereArgs.addAll(Arrays.asList(args));
        }
        return this;
    }

    public String toSql() {
        String sql = "UPDATE " + Sql.quote(Cache.requireTableInfo(update.getType()).getTableName()) + " SET " + set;
        if (where.length() > 0) {
            sql += " WHERE " + where;
        }
        return sql;
    }

    public Object[] getArguments() {
        List<Object> all = new ArrayList<>(setArgs);
        all.addAll(whereArgs);
        return all.toArray();
    }

    public void execute() {
        Sql.execSQL(Cache.openDatabase(), toSql(), getArguments());
    }
}
