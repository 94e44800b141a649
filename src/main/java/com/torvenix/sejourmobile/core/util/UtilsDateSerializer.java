/*
 * ActiveAndroid type serializer that maps Date fields to a Long column and back, with null kept as
 * null both ways.
 */
package com.torvenix.sejourmobile.core.util;

import com.activeandroid.serializer.TypeSerializer;

import java.util.Date;

/**
 * Stores Date columns as epoch milliseconds (Long), the unit UtilsDate.dateToLong gives for the
 * SQL comparisons.
 */
public class UtilsDateSerializer extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return Date.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return Long.class;
    }

    @Override
    public Long serialize(Object data) {
        if (data == null) {
            return null;
        }
        return ((Date) data).getTime();
    }

    @Override
    public Date deserialize(Object data) {
        if (data == null) {
            return null;
        }
        // Cast to Number, so the column value reads the same whether the database returns it as an
        // Integer or a Long.
        return new Date(((Number) data).longValue());
    }
}
