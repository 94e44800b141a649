/*
 * Local stand-in for the ActiveAndroid ORM (not served by any registry), written for this project.
 * Only the parts the app calls are provided.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * {@code new Delete().from(X.class)[.where(...)].execute()} deletes the matching rows (all rows
 * without a where clause). {@code from} returns this object, which is itself a {@link From}, so
 * the result can be kept either as a {@code From} or as a {@code Delete}.
 */
public final class Delete extends From {
    public Delete() {
        super(Kind.DELETE, null);
    }

    public Delete from(Class<? extends Model> table) {
        // ActiveAndroid returns a new From here; this stub returns itself.
        setTable(table);
        return this;
    }
}
