/*
 * Local stand-in for the Fabric SDK entry point (io.fabric.sdk.android; not served by any
 * registry), written for this project. It only remembers, in memory, that it was initialised and
 * with which kits; it sends nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * {@code Fabric.with(new Fabric.Builder(context).kits(new Crashlytics()).debuggable(false).build())}
 * marks Fabric as initialised; {@link #isInitialized()} then returns true. Tests can read the
 * instance back with {@link #getInstance()} and clear it with {@link #reset()}.
 */
public class Fabric {
    private static volatile Fabric sInstance;

    private final Context context;
    private final List<Kit> kits;
    private final boolean debuggable;

    private Fabric(Context context, List<Kit> kits, boolean debuggable) {
        this.context = context;
        this.kits = Collections.unmodifiableList(new ArrayList<>(kits));
        this.debuggable = debuggable;
    }

    /** Initialises Fabric with the given instance; later calls are ignored. Returns the instance in use. */
    public static synchronized Fabric with(Fabric fabric) {
        if (sInstance == null) {
            sInstance = fabric;
        }
        return sInstance;
    }

    public static boolean isInitialized() {
        return sInstance != null;
    }

    /** The instance passed to {@link #with(Fabric)}, or null. (Test read-back.) */
    public static Fabric getInstance() {
        return sInstance;
    }

    /** Forgets the initialisation. (For tests.) */
    public static synchronized void reset() {
        sInstance = null;
    }

    public Context getContext() {
        return context;
    }

    public List<Kit> getKits() {
        return kits;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public static class Builder {
        private final Context context;
        private final List<Kit> kits = new ArrayList<>();
        private boolean debuggable;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        public Builder kits(Kit... kits) {
            this.kits.addAll(Arrays.asList(kits));
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(context, kits, debuggable);
        }
    }
}
