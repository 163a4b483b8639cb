package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

/**
 * Stand-in for the device's media store (authority "media"), which Robolectric does not supply
 * with the columns the app reads: an in-memory SQLite database with one table for audio and one
 * for images. It answers content://media/external/{audio|images}/media and one item by id there:
 * query, delete, and insert (the device's media scanner part). It serves no album art.
 */
public class MediaProvider extends ContentProvider {
    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
            + " title TEXT, _size INTEGER, duration INTEGER, date_added INTEGER, album TEXT, album_id INTEGER)";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio " + COLUMNS);
        db.execSQL("CREATE TABLE images " + COLUMNS);
        return true;
    }

    /** The table is the Uri's media kind; an item Uri adds its id to the selection. */
    private String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    private String where(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 3 ? DatabaseUtils.concatenateWhere(selection, "_id = ?") : selection;
    }

    private String[] whereArgs(Uri uri, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 3
                ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{segments.get(3)})
                : selectionArgs;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), whereArgs(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), whereArgs(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
