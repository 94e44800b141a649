/*
 * Local stand-in for the ActiveAndroid ORM (not served by any registry), written for this project.
 * Only the parts the app calls are provided.
 */
package com.activeandroid.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Configuration;
import com.activeandroid.TableInfo;

import java.util.List;

/**
 * A content provider that starts ActiveAndroid: {@link #onCreate()} initialises the library with
 * {@link #getConfiguration()}. Subclass it, override getConfiguration(), and declare the subclass
 * in the manifest; Android creates providers before Application.onCreate().
 *
 * <p>It also serves the registered tables: {@code content://<authority>/<TableName>} (all rows)
 * and {@code content://<authority>/<TableName>/<id>} (one row).
 */
public class ContentProvider extends android.content.ContentProvider {

    @Override
    public boolean onCreate() {
        ActiveAndroid.initialize(getConfiguration());
        return true;
    }

    /** The configuration to initialise with; the default has no model classes. */
    protected Configuration getConfiguration() {
        // ActiveAndroid's builder reads unset settings and model classes from manifest meta-data;
        // this stub's builder gives only the fixed defaults and no models.
        return new Configuration.Builder(getContext()).create();
    }

    private TableInfo tableFor(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            throw new IllegalArgumentException("No table in " + uri);
        }
        String name = segments.get(0);
        for (TableInfo info : Cache.getTableInfos()) {
            if (info.getTableName().equalsIgnoreCase(name)) {
                return info;
            }
        }
        throw new IllegalArgumentException("Unknown table in " + uri);
    }

    private static String withId(TableInfo info, Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return selection;
        }
        String idClause = "\"" + info.getIdName() + "\"=" + Long.parseLong(segments.get(1));
        return selection == null || selection.isEmpty() ? idClause : "(" + selection + ") AND " + idClause;
    }

    @Override
    public String getType(Uri uri) {
        TableInfo info = tableFor(uri);
        String sub = "vnd." + uri.getAuthority() + "." + info.getTableName();
        return (uri.getPathSegments().size() > 1 ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/") + sub;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        TableInfo info = tableFor(uri);
        SQLiteDatabase db = Cache.openDatabase();
        Cursor cursor = db.query(info.getTableName(), projection, withId(info, uri, selection),
                selectionArgs, null, null, sortOrder);
        if (getContext() != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        TableInfo info = tableFor(uri);
        long id = Cache.openDatabase().insert(info.getTableName(), null, values);
        if (id == -1) {
            return null;
        }
        notifyChange(uri);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        TableInfo info = tableFor(uri);
        int count = Cache.openDatabase().update(info.getTableName(), values,
                withId(info, uri, selection), selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        TableInfo info = tableFor(uri);
        int count = Cache.openDatabase().delete(info.getTableName(), withId(info, uri, selection),
                selectionArgs);
        notifyChange(uri);
        return count;
    }

    private void notifyChange(Uri uri) {
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
