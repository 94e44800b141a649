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
 * Marks a field of a {@link com.activeandroid.Model} subclass as a stored column. Fields without
 * this annotation are not stored. The target is FIELD only, so that Kotlin puts an annotation
 * written on a property onto its backing field, where reflection finds it.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /** Column name; empty means the field name. */
    String name() default "";

    /** Adds NOT NULL to the column definition. */
    boolean notNull() default false;

    /** Adds UNIQUE to the column definition. */
    boolean unique() default false;

    /** Creates an index on the column. */
    boolean index() default false;
}
