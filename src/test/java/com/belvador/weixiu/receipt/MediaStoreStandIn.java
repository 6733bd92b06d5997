package com.belvador.weixiu.receipt;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store, as far as a camera intent with a file:// output needs it on an app that
 * targets SDK 28: the framework has the file scanned into a content:// uri, and the camera writes
 * the photo into the file behind that uri.
 */
public class MediaStoreStandIn extends ContentProvider {

    private static final List<File> files = new ArrayList<>();

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        files.add(new File(arg));
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(Uri.parse("content://media/external/images/media"), files.size() - 1));
        return out;
    }

    /** The file a scanned uri stands for, where the camera writes. */
    static File file(Uri uri) {
        return files.get((int) ContentUris.parseId(uri));
    }

    @Override
    public boolean onCreate() {
        files.clear();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
