/*
 * Stores base64 images as files in the app's private storage and loads images into ImageViews
 * through Picasso. Both loadImage overloads pass their request through applyStyle, which turns an
 * ImageDisplayStyle into Picasso memory and network cache policies before the image is placed in
 * the view and the callback hears the outcome.
 */
package com.torvenix.sejourmobile.core.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.torvenix.sejourmobile.core.data.model.ImageDisplayStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UtilsImage {

    /**
     * Writes the decoded image to filesdir/FacilityImages/fileName and returns its absolute path.
     * Without overwrite an existing file is kept. An empty base64 writes nothing and returns "".
     * A write failure is thrown as a RuntimeException.
     */
    public static String saveBase64(Context context, String base64, String fileName, boolean overwrite) {
        // getDir returns a private directory of the app, created if absent; the FacilityImages
        // subfolder under it is created further down, only when something is actually written.
        File directory = new File(context.getDir("filesdir", Context.MODE_PRIVATE) + "/FacilityImages/");
        File file = new File(directory, fileName);
        // The existence check comes before the empty check, so saveBase64(ctx, "", "a.png", false)
        // still returns the stored path when a.png was saved earlier.
        if (file.exists() && !overwrite) {
            return file.getAbsolutePath();
        }
        if (TextUtils.isEmpty(base64)) {
            return "";
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new RuntimeException("Could not create " + directory.getAbsolutePath());
        }
        // Base64.DEFAULT accepts input with line breaks; input that is not valid base64 makes
        // decode throw IllegalArgumentException, which nothing here catches.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(bytes);
        } catch (IOException e) {
            throw new RuntimeException("Could not write " + file.getAbsolutePath(), e);
        }
        return file.getAbsolutePath();
    }

    public static void loadImage(Picasso picasso, String path, ImageView imageView, Callback callback, ImageDisplayStyle style) {
        // Picasso refuses an empty path; a null one only clears the view.
        RequestCreator request = picasso.load(TextUtils.isEmpty(path) ? null : path);
        applyStyle(request, style).into(imageView, callback);
    }

    /**
     * Same flow as the path overload, for a drawable resource id; the same style mapping applies.
     */
    public static void loadImage(Picasso picasso, int resourceId, ImageView imageView, Callback callback, ImageDisplayStyle style) {
        applyStyle(picasso.load(resourceId), style).into(imageView, callback);
    }

    /**
     * MEMORY: memory cache first (Picasso's default). DISC: skips the memory cache. NETWORK:
     * skips both caches. CACHEONLY: never goes to the network.
     */
    private static RequestCreator applyStyle(RequestCreator request, ImageDisplayStyle style) {
        // A null style leaves the request as Picasso built it, which is the same as MEMORY.
        if (style == null) {
            return request;
        }
        switch (style) {
            case DISC:
                return request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
            case NETWORK:
                return request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
            case CACHEONLY:
                return request.networkPolicy(NetworkPolicy.OFFLINE);
            case MEMORY:
            default:
                return request;
        }
    }
}
