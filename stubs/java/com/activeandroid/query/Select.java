/*
 * Local stand-in for the ActiveAndroid ORM (not served by any registry), written for this project.
 * Only the parts the app calls are provided.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Start of a query: {@code new Select().from(X.class)...execute()}. All columns of the model's
 * table are selected, so every row fills a whole model object.
 */
public final class Select {
    public Select() {
    }

    /** Same as the plain constructor: every column. */
    public Select all() {
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(From.Kind.SELECT, table);
    }
}
