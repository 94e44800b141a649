/*
 * Local stand-in for the ActiveAndroid ORM (not served by any registry), written for this project.
 * Only the parts the app calls are provided.
 */
package com.activeandroid.serializer;

/**
 * Converts a field type that SQLite cannot hold directly (the "deserialized" type, e.g. Date)
 * to one it can (the "serialized" type, e.g. Long) and back. Register a subclass with
 * {@code Configuration.Builder.addTypeSerializer(Class)}; it needs a public no-arg constructor.
 * The serialized type should be one of String, Long/Integer/Short/Byte, Double/Float, Boolean
 * or byte[].
 */
public abstract class TypeSerializer {
    public abstract Class<?> getDeserializedType();

    public abstract Class<?> getSerializedType();

    /** Field value to stored value. May receive null. */
    public abstract Object serialize(Object data);

    /** Stored value to field value. May receive null. */
    public abstract Object deserialize(Object data);
}
