/*
 * Local stand-in for the ActiveAndroid ORM (not served by any registry), written for this project.
 * Only the parts the app calls are provided.
 */
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What is known about one model class: its table name, its row-key column and its stored
 * fields. Built once per registered class; read it with {@link Cache#getTableInfo(Class)}.
 *
 * <p>Table name: {@code @Table(name)} on the class itself, else the simple class name.
 * Row-key column: {@code @Table(id)} of the nearest annotated class in the hierarchy, else "Id".
 * Columns: every non-static field carrying {@code @Column}, in the class and its superclasses
 * below Model (superclass fields first), named by {@code @Column(name)} or the field name.
 */
public final class TableInfo {
    private final Class<? extends Model> type;
    private final String tableName;
    private final String idName;
    /** Column name to field, in declaration order (superclasses first). */
    private final Map<String, Field> columns = new LinkedHashMap<>();

    TableInfo(Class<? extends Model> type) {
        this.type = type;

        Table own = type.getAnnotation(Table.class);
        // ActiveAndroid uses name() as given; falling back to the simple class name when the name
        // is empty is this stub's own rule.
        this.tableName = own != null && !own.name().isEmpty() ? own.name() : type.getSimpleName();

        String id = Table.DEFAULT_ID_NAME;
        // ActiveAndroid reads id() only from the class's own @Table; searching superclasses for it
        // is this stub's own rule.
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            Table t = c.getAnnotation(Table.class);
            if (t != null) {
                id = t.id();
                break;
            }
        }
        this.idName = id;

        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        Map<String, String> seen = new LinkedHashMap<>();
        seen.put(idName.toLowerCase(Locale.ROOT), idName);
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String name = column.name().isEmpty() ? field.getName() : column.name();
                String key = name.toLowerCase(Locale.ROOT);
                if (seen.containsKey(key)) {
                    // SQLite names are case-insensitive; a second field with the same name (or
                    // one named like the row key) would clash, so the first one wins.
                    continue;
                }
                seen.put(key, name);
                field.setAccessible(true);
                columns.put(name, field);
            }
        }
    }

    public Class<? extends Model> getType() {
        return type;
    }

    public String getTableName() {
        return tableName;
    }

    public String getIdName() {
        return idName;
    }

    /** The stored fields (not including the row key). */
    public Collection<Field> getFields() {
        // ActiveAndroid's getFields also holds the id field; this stub leaves it out.
        return Collections.unmodifiableCollection(columns.values());
    }

    /** The stored column names (not including the row key), in declaration order. */
    public List<String> getColumnNames() {
        return Collections.unmodifiableList(new ArrayList<>(columns.keySet()));
    }

    /** The column name of a stored field, or null if the field is not stored. */
    public String getColumnName(Field field) {
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (e.getValue().equals(field)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The field stored in the given column, or null. */
    public Field getField(String columnName) {
        return columns.get(columnName);
    }

    @Override
    public String toString() {
        return "TableInfo{" + tableName + " <- " + type.getName() + ", id=" + idName
                + ", columns=" + columns.keySet() + "}";
    }
}
