/*
 * Local stand-in for the Fabric SDK kit base class (io.fabric.sdk.android; not served by any
 * registry), written for this project. It sends nothing anywhere.
 */
package io.fabric.sdk.android;

/** Base class of the kits passed to {@link Fabric.Builder#kits(Kit...)}. */
public abstract class Kit {
    /**
     * Returns the class name here; in the real Fabric SDK each kit supplies its own identifier.
     */
    public String getIdentifier() {
        return getClass().getName();
    }
}
