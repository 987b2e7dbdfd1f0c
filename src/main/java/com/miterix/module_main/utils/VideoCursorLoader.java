package com.miterix.module_main.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.miterix.library_common.base.SimpleCallback;

/**
 * Queries MediaStore's videos, newest first, with a CursorLoader of the activity given to load.
 * The loader owns the cursors: each new one (also after the media change) goes to
 * callback.success, and the old one is closed by the loader.
 */
public class VideoCursorLoader implements VideoLoadManager.Loader, LoaderManager.LoaderCallbacks<Cursor> {

    private static final String[] PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION
    };

    private Context mContext;
    private SimpleCallback mCallback;

    @Override
    public void load(Context context, SimpleCallback callback) {
        mContext = context;
        mCallback = callback;
        LoaderManager.getInstance((FragmentActivity) context).initLoader(0, null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        return new CursorLoader(mContext, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        mCallback.success(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }
}
