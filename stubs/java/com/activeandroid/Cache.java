/*
 * Local stand-in for the ActiveAndroid ORM (not served by any registry), written for this project.
 * Only the parts the app calls are provided.
 */
package com.activeandroid;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.activeandroid.internal.Sql;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide state: the configuration, the open database, the table info of every registered
 * model class and the registered type serializers.
 *
 * <p>Initialisation: {@link ActiveAndroid#initialize(Configuration)} (called by the app below
 * API 26, and by {@link com.activeandroid.content.ContentProvider#onCreate()}). If the database
 * is needed before anything initialised it (possible under Robolectric, which creates manifest
 * providers only on demand), the library creates the app's manifest-declared
 * {@code com.activeandroid.content.ContentProvider} subclass itself, which initialises it; failing
 * that it reuses the last configuration. When the process's Application object changes (a new
 * Robolectric test), the old database is closed and the library re-initialises for the new one.
 */
public final class Cache {
    private static final String TAG = "ActiveAndroid";

    private static Configuration sConfiguration;
    private static Configuration sLastConfiguration;
    private static Context sContext;
    private static DatabaseHelper sHelper;
    private static boolean sAutoInitialising;
    private static final Map<Class<? extends Model>, TableInfo> sTableInfos = new LinkedHashMap<>();
    /**
     * The library registers Calendar, java.sql.Date, java.util.Date and File serializers by
     * default, but this map holds only the serializers the configuration names.
     */
    private static final Map<Class<?>, TypeSerializer> sSerializers = new LinkedHashMap<>();

    private Cache() {
    }

    // ---------------------------------------------------------------- lifecycle

    public static synchronized void initialize(Configuration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("configuration must not be null");
        }
        // The library returns at once on any second call while initialised, without comparing the
        // context or database name and without registering new classes.
        if (sConfiguration != null) {
            boolean sameApp = sContext == configuration.getContext()
                    && sConfiguration.getDatabaseName().equals(configuration.getDatabaseName());
            if (sameApp) {
                // Second initialisation for the same app and file (e.g. content provider and
                // Application both call it): keep the open database and add anything new.
                int added = register(configuration);
                if (added > 0 && sHelper != null && sHelper.opened) {
                    sHelper.createMissing(sHelper.getWritableDatabase());
                }
                Log.v(TAG, "Already initialised; " + added + " new model class(es) registered.");
                return;
            }
            dispose();
        }
        sConfiguration = configuration;
        sLastConfiguration = configuration;
        sContext = configuration.getContext();
        register(configuration);
        sHelper = new DatabaseHelper(sContext, configuration.getDatabaseName(),
                configuration.getDatabaseVersion());
        Log.v(TAG, "Initialised " + configuration.getDatabaseName() + " v"
                + configuration.getDatabaseVersion() + " with " + sTableInfos.size() + " tables.");
    }

    /** Registers serializers and model classes; returns how many model classes were new. */
    private static int register(Configuration configuration) {
        for (Class<? extends TypeSerializer> c : configuration.getTypeSerializers()) {
            try {
                java.lang.reflect.Constructor<? extends TypeSerializer> ctor = c.getDeclaredConstructor();
                ctor.setAccessible(true);
                TypeSerializer serializer = ctor.newInstance();
                sSerializers.put(serializer.getDeserializedType(), serializer);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create type serializer " + c.getName(), e);
            }
        }
        int added = 0;
        // When the configuration lists no model classes, the library scans the app's classes for
        // Model subclasses; this stub registers only the listed classes, so an empty list gives no
        // tables.
        for (Class<? extends Model> c : configuration.getModelClasses()) {
            if (!sTableInfos.containsKey(c)) {
                sTableInfos.put(c, new TableInfo(c));
                added++;
            }
        }
        return added;
    }

    /**
     * The library also drops its cache of loaded model objects here; this stub keeps no such cache
     * at all.
     */
    public static synchronized void dispose() {
        if (sHelper != null) {
            try {
                sHelper.close();
            } catch (RuntimeException e) {
                Log.w(TAG, "Closing the database failed", e);
            }
        }
        sHelper = null;
        sConfiguration = null;
        sContext = null;
        sTableInfos.clear();
        sSerializers.clear();
    }

    public static synchronized boolean isInitialized() {
        return sConfiguration != null;
    }

    public static synchronized Context getContext() {
        return sContext;
    }

    public static synchronized Configuration getConfiguration() {
        return sConfiguration;
    }

    /** Opens (creating or upgrading the schema on first use) and returns the database. */
    public static synchronized SQLiteDatabase openDatabase() {
        // The library's openDatabase calls the helper directly and fails with a
        // NullPointerException before initialisation; this stub first tries to initialise itself,
        // then throws IllegalStateException.
        ensureInitialized(true);
        return sHelper.getWritableDatabase();
    }

    public static synchronized void closeDatabase() {
        if (sHelper != null) {
            sHelper.close();
        }
    }

    // ---------------------------------------------------------------- lookups

    /** Table info of a registered model class, or null if it is not registered. */
    public static TableInfo getTableInfo(Class<? extends Model> type) {
        // The application is looked up before the lock: a thread left over from an earlier test must not hold
        // this lock while it waits for Robolectric to finish creating the next application.
        Application app = currentApplication();
        synchronized (Cache.class) {
            ensureInitialized(false, app);
            return sTableInfos.get(type);
        }
    }

    public static synchronized Collection<TableInfo> getTableInfos() {
        ensureInitialized(false);
        return Collections.unmodifiableCollection(new ArrayList<>(sTableInfos.values()));
    }

    /**
     * For a class that is not registered, the library's getTableName throws a
     * NullPointerException, while this stub returns null.
     */
    public static synchronized String getTableName(Class<? extends Model> type) {
        TableInfo info = getTableInfo(type);
        return info != null ? info.getTableName() : null;
    }

    /** Table info of a model class, or an IllegalStateException naming the class. */
    public static TableInfo requireTableInfo(Class<? extends Model> type) {
        TableInfo info = getTableInfo(type);
        if (info == null) {
            throw new IllegalStateException(type.getName()
                    + " is not a registered model class (add it to Configuration.Builder.addModelClasses)");
        }
        return info;
    }

    /** The registered serializer for a field type (exact class, then assignable), or null. */
    public static synchronized TypeSerializer getParserForType(Class<?> type) {
        // The library looks up the exact class only; the assignable fallback below exists only in
        // this stub, so a subclass of a registered type is handled here but not by the library.
        TypeSerializer s = sSerializers.get(type);
        if (s != null || type == null) {
            return s;
        }
        for (Map.Entry<Class<?>, TypeSerializer> e : sSerializers.entrySet()) {
            if (e.getKey().isAssignableFrom(type)) {
                return e.getValue();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- automatic initialisation

    private static Method sCurrentApplication;
    private static boolean sCurrentApplicationLooked;

    /** ActivityThread.currentApplication() (hidden API, read by reflection), or null. */
    private static Application currentApplication() {
        try {
            if (!sCurrentApplicationLooked) {
                sCurrentApplicationLooked = true;
                sCurrentApplication = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication");
            }
            return sCurrentApplication == null ? null : (Application) sCurrentApplication.invoke(null);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return null;
        }
    }

    private static void ensureInitialized(boolean required) {
        ensureInitialized(required, currentApplication());
    }

    private static void ensureInitialized(boolean required, Application app) {
        if (sAutoInitialising) {
            return;
        }
        if (sConfiguration != null && app != null && sContext instanceof Application && sContext != app) {
            // A new Application object (e.g. the next Robolectric test): start over for it.
            Log.v(TAG, "Application changed; re-initialising.");
            dispose();
        }
        if (sConfiguration == null && app != null) {
            sAutoInitialising = true;
            try {
                if (!initialiseFromManifestProvider(app) && sLastConfiguration != null) {
                    initialize(sLastConfiguration.withContext(app));
                }
            } finally {
                sAutoInitialising = false;
            }
        }
        if (required && sConfiguration == null) {
            throw new IllegalStateException("ActiveAndroid is not initialised: call "
                    + "ActiveAndroid.initialize(Configuration) or declare a "
                    + "com.activeandroid.content.ContentProvider subclass in the manifest.");
        }
    }

    private static boolean initialiseFromManifestProvider(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS);
            if (info.providers == null) {
                return false;
            }
            for (ProviderInfo provider : info.providers) {
                Class<?> c;
                try {
                    c = Class.forName(provider.name, false, app.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (com.activeandroid.content.ContentProvider.class.isAssignableFrom(c)) {
                    Log.v(TAG, "Initialising through " + c.getName());
                    java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    android.content.ContentProvider instance = (android.content.ContentProvider) ctor.newInstance();
                    // attachInfo calls onCreate(), which initialises the library.
                    instance.attachInfo(app, provider);
                    return sConfiguration != null;
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "Automatic initialisation through the manifest provider failed", e);
        }
        return false;
    }

    // ---------------------------------------------------------------- open helper

    /**
     * Creates every registered table on first open. On a version change all registered tables
     * are dropped and created again (their rows are lost). On every open, tables and columns that
     * are registered but missing from the file are added, so a model added without a version bump
     * still gets its table.
     */
    private static final class DatabaseHelper extends SQLiteOpenHelper {
        boolean opened;

        DatabaseHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAll(db);
        }

        /**
         * The library keeps existing tables and rows on upgrade, running CREATE TABLE IF NOT
         * EXISTS and the SQL scripts in assets/migrations newer than the old version; this stub
         * drops every registered table instead.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            recreate(db);
        }

        /**
         * The library does not override onDowngrade, so SQLiteOpenHelper's default throws
         * SQLiteException on a lower version; this stub recreates the tables instead.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            recreate(db);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            opened = true;
            if (!db.isReadOnly()) {
                createMissing(db);
            }
        }

        private void recreate(SQLiteDatabase db) {
            for (TableInfo info : sTableInfos.values()) {
                db.execSQL("DROP TABLE IF EXISTS " + Sql.quote(info.getTableName()));
            }
            createAll(db);
        }

        private void createAll(SQLiteDatabase db) {
            for (TableInfo info : sTableInfos.values()) {
                for (String statement : Sql.createTableStatements(info)) {
                    db.execSQL(statement);
                }
            }
        }

        void createMissing(SQLiteDatabase db) {
            createAll(db);
            for (TableInfo info : sTableInfos.values()) {
                Set<String> existing = new HashSet<>();
                Cursor c = db.rawQuery("PRAGMA table_info(" + Sql.quote(info.getTableName()) + ")", null);
                try {
                    int nameIndex = c.getColumnIndexOrThrow("name");
                    while (c.moveToNext()) {
                        existing.add(c.getString(nameIndex).toLowerCase(Locale.ROOT));
                    }
                } finally {
                    c.close();
                }
                List<String> missing = new ArrayList<>();
                for (String column : info.getColumnNames()) {
                    if (!existing.contains(column.toLowerCase(Locale.ROOT))) {
                        missing.add(column);
                    }
                }
                for (String column : missing) {
                    Field field = info.getField(column);
                    // ALTER TABLE cannot add UNIQUE columns; add the plain type.
                    db.execSQL("ALTER TABLE " + Sql.quote(info.getTableName()) + " ADD COLUMN "
                            + Sql.quote(column) + " " + Sql.sqlType(field.getType()));
                }
            }
        }
    }
}
