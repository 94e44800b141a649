/*
 * Local stand-in for the ActiveAndroid ORM (not served by any registry), written for this project.
 * Only the parts the app calls are provided.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

/** {@code new Update(X.class).set("A=?, B=1", a).where("C=?", c).execute()}. */
public final class Update {
    private final Class<? extends Model> table;

    public Update(Class<? extends Model> table) {
        if (table == null) {
            throw new IllegalArgumentException("table must not be null");
        }
        this.table = table;
    }

    public Class<? extends Model> getType() {
        return table;
    }

    /** The SET part, written as SQL (column=value, ...). */
    public Set set(String set) {
        return new Set(this, set);
    }

    /** The SET part with ? placeholders bound to args. */
    public Set set(String set, Object... args) {
        return new Set(this, set, args);
    }
}
