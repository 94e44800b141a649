/*
 * Local stand-in for the ActiveAndroid ORM (not served by any registry), written for this project.
 * Internal helper (not part of the app-facing API): value conversion, binding and DDL.
 */
package com.activeandroid.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.annotation.Column;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Sql {
    private Sql() {
    }

    /** Quotes an identifier (table or column name) for SQLite. */
    public static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    // ---------------------------------------------------------------- values

    /**
     * Converts a Java value to what SQLite stores: null, Long, Double, String or byte[].
     * Registered serializers go first; Boolean becomes 1/0, enums their name, Models their id,
     * and Date (with no serializer registered) epoch millis.
     */
    public static Object toSqlValue(Object value) {
        if (value == null) {
            return null;
        }
        TypeSerializer serializer = Cache.getParserForType(value.getClass());
        if (serializer != null) {
            value = serializer.serialize(value);
            if (value == null) {
                return null;
            }
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short
                || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return value.toString();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Model) {
            return ((Model) value).getId();
        }
        if (value instanceof byte[] || value instanceof String) {
            return value;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value.toString();
    }

    public static Object[] toSqlValues(Object[] args) {
        if (args == null) {
            return new Object[0];
        }
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            out[i] = toSqlValue(args[i]);
        }
        return out;
    }

    private static void bind(SQLiteProgram program, int index, Object value) {
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof Long) {
            program.bindLong(index, (Long) value);
        } else if (value instanceof Double) {
            program.bindDouble(index, (Double) value);
        } else if (value instanceof byte[]) {
            program.bindBlob(index, (byte[]) value);
        } else {
            program.bindString(index, value.toString());
        }
    }

    /** A query whose arguments are bound with their own types (not all as strings). */
    public static Cursor rawQuery(SQLiteDatabase db, String sql, Object[] args) {
        final Object[] bound = toSqlValues(args);
        return db.rawQueryWithFactory((database, driver, editTable, query) -> {
            for (int i = 0; i < bound.length; i++) {
                bind(query, i + 1, bound[i]);
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    public static void execSQL(SQLiteDatabase db, String sql, Object[] args) {
        Object[] bound = toSqlValues(args);
        if (bound.length == 0) {
            db.execSQL(sql);
        } else {
            db.execSQL(sql, bound);
        }
    }

    public static long executeInsert(SQLiteDatabase db, String sql, List<Object> args) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            for (int i = 0; i < args.size(); i++) {
                bind(statement, i + 1, args.get(i));
            }
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public static int executeUpdateDelete(SQLiteDatabase db, String sql, List<Object> args) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            for (int i = 0; i < args.size(); i++) {
                bind(statement, i + 1, args.get(i));
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Reads a column of the cursor as a value of the given field type; null if it is NULL. */
    public static Object fromCursor(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return null;
        }
        TypeSerializer serializer = Cache.getParserForType(type);
        if (serializer != null) {
            Object stored = readPlain(cursor, index, serializer.getSerializedType());
            return serializer.deserialize(stored);
        }
        return readPlain(cursor, index, type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object readPlain(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            // ActiveAndroid reads a boolean only as getInt != 0, so stored text such as "true"
            // reads as false there but as true in this stub.
            if (cursor.getType(index) == Cursor.FIELD_TYPE_STRING) {
                String s = cursor.getString(index).trim();
                return "1".equals(s) || "true".equalsIgnoreCase(s) || "y".equalsIgnoreCase(s);
            }
            return cursor.getLong(index) != 0;
        }
        if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? null : s.charAt(0);
        }
        if (type == String.class || type == CharSequence.class) {
            return cursor.getString(index);
        }
        if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        if (type.isEnum()) {
            try {
                return Enum.valueOf((Class<? extends Enum>) type, cursor.getString(index));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        if (Model.class.isAssignableFrom(type)) {
            // ActiveAndroid checks its entity cache before it queries; this stub always queries,
            // so every read builds a new object, and a missing row gives null.
            return Model.load((Class<? extends Model>) type, cursor.getLong(index));
        }
        if (type == Date.class) {
            return new Date(cursor.getLong(index));
        }
        return cursor.getString(index);
    }

    // ---------------------------------------------------------------- schema

    /** SQLite type for a field type (after any registered serializer). */
    public static String sqlType(Class<?> type) {
        TypeSerializer serializer = Cache.getParserForType(type);
        if (serializer != null) {
            type = serializer.getSerializedType();
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class
                || type == Byte.class || type == boolean.class || type == Boolean.class
                || type == Date.class || Model.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class
                || type == Float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    public static String columnDefinition(String name, Field field) {
        // ActiveAndroid adds ON CONFLICT clauses to NOT NULL and UNIQUE, and a REFERENCES clause
        // for Model-typed fields; this stub writes only the bare constraints.
        StringBuilder sb = new StringBuilder(quote(name)).append(' ').append(sqlType(field.getType()));
        Column column = field.getAnnotation(Column.class);
        if (column != null) {
            if (column.notNull()) {
                sb.append(" NOT NULL");
            }
            if (column.unique()) {
                sb.append(" UNIQUE");
            }
        }
        return sb.toString();
    }

    public static List<String> createTableStatements(TableInfo info) {
        List<String> statements = new ArrayList<>();
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(info.getTableName())).append(" (")
                .append(quote(info.getIdName())).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String name : info.getColumnNames()) {
            sb.append(", ").append(columnDefinition(name, fieldOf(info, name)));
        }
        sb.append(')');
        statements.add(sb.toString());
        statements.addAll(createIndexStatements(info));
        return statements;
    }

    public static List<String> createIndexStatements(TableInfo info) {
        List<String> statements = new ArrayList<>();
        for (String name : info.getColumnNames()) {
            Column column = fieldOf(info, name).getAnnotation(Column.class);
            if (column != null && column.index()) {
                statements.add("CREATE INDEX IF NOT EXISTS "
                        + quote("index_" + info.getTableName() + "_" + name)
                        + " ON " + quote(info.getTableName()) + " (" + quote(name) + ")");
            }
        }
        return statements;
    }

    public static Field fieldOf(TableInfo info, String columnName) {
        Field field = info.getField(columnName);
        if (field == null) {
            throw new IllegalArgumentException(columnName);
        }
        return field;
    }
}
