/*
 * Local stand-in for the ActiveAndroid ORM (not served by any registry), written for this project.
 * Only the parts the app calls are provided.
 */
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.internal.Sql;
import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class of every stored model. A subclass needs {@code @Table}, {@code @Column} on the
 * fields to store, a registration through {@code Configuration.Builder.addModelClasses} and a
 * no-argument constructor (used when rows are loaded).
 */
public abstract class Model {
    /**
     * Row key ("Id" or the {@code @Table(id)} column); null until saved or loaded. Transient so
     * Gson and Java serialization leave it out.
     */
    private transient Long mId;

    public Model() {
    }

    /** The row key, or null if this object has not been saved or loaded. */
    public final Long getId() {
        return mId;
    }

    /**
     * Inserts this object (when it has no id yet, or its row is gone) or updates its row, and
     * returns the id. Only {@code @Column} fields are written.
     */
    public final Long save() {
        TableInfo info = Cache.requireTableInfo(getClass());
        SQLiteDatabase db = Cache.openDatabase();
        List<String> names = info.getColumnNames();
        List<Object> values = new ArrayList<>(names.size() + 1);
        for (String name : names) {
            values.add(Sql.toSqlValue(readField(info.getField(name))));
        }
        String table = Sql.quote(info.getTableName());

        if (mId != null && !names.isEmpty()) {
            StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
            for (int i = 0; i < names.size(); i++) {
                sql.append(i > 0 ? ", " : "").append(Sql.quote(names.get(i))).append("=?");
            }
            sql.append(" WHERE ").append(Sql.quote(info.getIdName())).append("=?");
            List<Object> args = new ArrayList<>(values);
            args.add(mId);
            // ActiveAndroid runs only this update once an id is set and never inserts again when
            // no row matched; that fallback is this stub's own.
            if (Sql.executeUpdateDelete(db, sql.toString(), args) > 0) {
                return mId;
            }
            // The row is gone (e.g. deleted by a Delete query): insert it again under its id.
        }

        List<String> insertNames = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        if (mId != null) {
            insertNames.add(info.getIdName());
            args.add(mId);
        }
        insertNames.addAll(names);
        args.addAll(values);
        String statement;
        if (insertNames.isEmpty()) {
            statement = "INSERT INTO " + table + " DEFAULT VALUES";
        } else {
            StringBuilder sql = new StringBuilder(mId != null ? "INSERT OR REPLACE INTO " : "INSERT INTO ")
                    .append(table).append(" (");
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < insertNames.size(); i++) {
                sql.append(i > 0 ? ", " : "").append(Sql.quote(insertNames.get(i)));
                marks.append(i > 0 ? ", ?" : "?");
            }
            statement = sql.append(") VALUES (").append(marks).append(')').toString();
        }
        long rowId = Sql.executeInsert(db, statement, args);
        // ActiveAndroid keeps the -1 from a failed insert as the id and returns it; this stub
        // throws instead.
        if (rowId == -1) {
            throw new android.database.SQLException("Insert into " + info.getTableName() + " failed");
        }
        mId = rowId;
        return mId;
    }

    /** Deletes this object's row (if it has one) and clears its id. */
    public final void delete() {
        // ActiveAndroid fails on a delete with no id; this stub just returns.
        if (mId == null) {
            return;
        }
        TableInfo info = Cache.requireTableInfo(getClass());
        Sql.execSQL(Cache.openDatabase(), "DELETE FROM " + Sql.quote(info.getTableName())
                + " WHERE " + Sql.quote(info.getIdName()) + "=?", new Object[]{mId});
        // ActiveAndroid's save and delete also notify the content resolver, and its delete drops
        // the object from the entity cache; this stub does neither.
        mId = null;
    }

    /** Loads the row with the given id, or returns null. */
    public static <T extends Model> T load(Class<T> type, long id) {
        TableInfo info = Cache.requireTableInfo(type);
        return new Select().from(type).where(Sql.quote(info.getIdName()) + "=?", id).executeSingle();
    }

    /**
     * Fills this object from the current cursor row: the id column and every stored field whose
     * column is present in the cursor. A NULL leaves a primitive field unchanged.
     */
    public final void loadFromCursor(Cursor cursor) {
        TableInfo info = Cache.requireTableInfo(getClass());
        int idIndex = cursor.getColumnIndex(info.getIdName());
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            mId = cursor.getLong(idIndex);
        }
        for (String name : info.getColumnNames()) {
            int index = cursor.getColumnIndex(name);
            if (index < 0) {
                continue;
            }
            Field field = info.getField(name);
            Object value = Sql.fromCursor(cursor, index, field.getType());
            if (value == null && field.getType().isPrimitive()) {
                continue;
            }
            try {
                field.set(this, value);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                throw new IllegalStateException("Cannot set " + field + " from column " + name, e);
            }
        }
    }

    private Object readField(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read " + field, e);
        }
    }
}
