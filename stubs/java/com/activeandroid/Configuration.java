/*
 * Local stand-in for the ActiveAndroid ORM (not served by any registry), written for this project.
 * Only the parts the app calls are provided.
 */
package com.activeandroid;

import android.content.Context;

import com.activeandroid.serializer.TypeSerializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Database settings: file name, schema version, model classes and type serializers.
 * Built with {@link Builder} and passed to {@link ActiveAndroid#initialize(Configuration)}.
 */
public final class Configuration {
    public static final String DEFAULT_DATABASE_NAME = "Application.db";
    public static final int DEFAULT_DATABASE_VERSION = 1;

    private final Context context;
    private final String databaseName;
    private final int databaseVersion;
    private final List<Class<? extends Model>> modelClasses;
    private final List<Class<? extends TypeSerializer>> typeSerializers;

    private Configuration(Context context, String databaseName, int databaseVersion,
                          List<Class<? extends Model>> modelClasses,
                          List<Class<? extends TypeSerializer>> typeSerializers) {
        this.context = context;
        this.databaseName = databaseName;
        this.databaseVersion = databaseVersion;
        this.modelClasses = Collections.unmodifiableList(modelClasses);
        this.typeSerializers = Collections.unmodifiableList(typeSerializers);
    }

    public Context getContext() {
        return context;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    public List<Class<? extends Model>> getModelClasses() {
        return modelClasses;
    }

    public List<Class<? extends TypeSerializer>> getTypeSerializers() {
        return typeSerializers;
    }

    /** The same settings bound to another context (used when the application object changes). */
    Configuration withContext(Context newContext) {
        return new Configuration(newContext, databaseName, databaseVersion,
                new ArrayList<>(modelClasses), new ArrayList<>(typeSerializers));
    }

    public static class Builder {
        private final Context context;
        private String databaseName = DEFAULT_DATABASE_NAME;
        private int databaseVersion = DEFAULT_DATABASE_VERSION;
        private final LinkedHashSet<Class<? extends Model>> modelClasses = new LinkedHashSet<>();
        private final LinkedHashSet<Class<? extends TypeSerializer>> typeSerializers = new LinkedHashSet<>();

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("context must not be null");
            }
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }

        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        public Builder setDatabaseVersion(int databaseVersion) {
            this.databaseVersion = databaseVersion;
            return this;
        }

        @SafeVarargs
        public final Builder addModelClasses(Class<? extends Model>... classes) {
            for (Class<? extends Model> c : classes) {
                modelClasses.add(c);
            }
            return this;
        }

        public Builder addModelClass(Class<? extends Model> modelClass) {
            modelClasses.add(modelClass);
            return this;
        }

        public Builder addTypeSerializer(Class<? extends TypeSerializer> serializer) {
            typeSerializers.add(serializer);
            return this;
        }

        public Configuration create() {
            // ActiveAndroid's create() fills an unset name, version and model list from manifest
            // meta-data; this stub uses only the fixed defaults and the classes added here.
            return new Configuration(context, databaseName, databaseVersion,
                    new ArrayList<>(modelClasses), new ArrayList<>(typeSerializers));
        }
    }
}
