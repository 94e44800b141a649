/*
 * Local stand-in for the ActiveAndroid ORM (not served by any registry), written for this project.
 * Only the parts the app calls are provided.
 */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.internal.Sql;

/**
 * Entry point: initialisation and transactions. See {@link Cache} for how the library finds its
 * configuration when the app has not called {@link #initialize(Configuration)} itself.
 */
public final class ActiveAndroid {
    private ActiveAndroid() {
    }

    /**
     * Registers the configuration's model classes and serializers and prepares the database
     * (the file is opened, and the schema created, on first use). A second call for the same
     * application and file keeps the open database and only adds new model classes; a call for
     * another application object closes the old database first.
     */
    public static void initialize(Configuration configuration) {
        // Unlike this stub, the library opens the database inside initialize and ignores any later
        // call while initialised, whatever the application or file.
        Cache.initialize(configuration);
    }

    /** Closes the database and forgets the configuration. */
    public static void dispose() {
        Cache.dispose();
    }

    public static SQLiteDatabase getDatabase() {
        return Cache.openDatabase();
    }

    public static void beginTransaction() {
        Cache.openDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        Cache.openDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        Cache.openDatabase().endTransaction();
    }

    public static void execSQL(String sql) {
        Cache.openDatabase().execSQL(sql);
    }

    public static void execSQL(String sql, Object[] bindArgs) {
        Sql.execSQL(Cache.openDatabase(), sql, bindArgs);
    }
}
