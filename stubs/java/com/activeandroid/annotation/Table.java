/*
 * Local stand-in for the ActiveAndroid ORM (not served by any registry), written for this project.
 * Only the parts the app calls are provided.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a {@link com.activeandroid.Model} subclass as a table.
 * {@code name} is the table name; {@code id} is the name of the autoincrement row-key column.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    /** Default name of the row-key column. */
    String DEFAULT_ID_NAME = "Id";

    String name();

    String id() default DEFAULT_ID_NAME;
}
