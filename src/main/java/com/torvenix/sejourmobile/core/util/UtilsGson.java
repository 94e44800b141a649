/*
 * Builds a Gson for the API and ActiveAndroid models, with one date pattern and ActiveAndroid's
 * bookkeeping fields left out. Each call returns a new instance.
 */
package com.torvenix.sejourmobile.core.util;

import com.activeandroid.Model;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torvenix.sejourmobile.core.data.constant.FormatSettings;

public class UtilsGson {

    /**
     * Dates use the server form "yyyy-MM-dd'T'HH:mm:ss". Every field is used, with or without
     * @Expose, except the fields ActiveAndroid's Model declares (row id and table info).
     */
    public static Gson createGson() {
        return new GsonBuilder()
                .setDateFormat(FormatSettings.SqlDateTime)
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // The check compares the declaring class, so only fields declared in Model
                        // itself are skipped. Every field a model subclass declares is kept.
                        return f.getDeclaringClass() == Model.class;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
    }
}
