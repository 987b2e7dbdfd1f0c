/*
 * Turns each row of a MediaStore video cursor into a grid cell that shows a thumbnail frame loaded
 * by Glide from the file path and the length as mm:ss.
 */
package com.miterix.module_main.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miterix.module_main.R;
import com.miterix.module_main.ui.activity.video.UpVideoActivity;

import java.util.Locale;

/**
 * Grid of the device's videos from a MediaStore cursor: a frame of each with its length. A tap
 * opens UpVideoActivity for that file.
 */
public class VideoSelectAdapter extends CursorAdapter {

    public VideoSelectAdapter(Context context, Cursor c) {
        // Flags 0 means the adapter neither requeries nor registers a content observer; new data
        // arrives only when a new cursor is swapped in.
        super(context, c, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_video_select, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
        // Milliseconds are cut to whole seconds. For example, 125,900 ms becomes 125 s, shown as
        // "02:05". Minutes are not capped, so 3,725 s shows as "62:05".
        long seconds = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)) / 1000;
        ImageView ivThumb = view.findViewById(R.id.iv_thumb);
        TextView tvDuration = view.findViewById(R.id.tv_duration);
        Glide.with(context).load(path).centerCrop().into(ivThumb);
        tvDuration.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        // The listener is set again on every bind because cells are reused; it captures this row's
        // path.
        view.setOnClickListener(v -> context.startActivity(new Intent(context, UpVideoActivity.class).putExtra("path", path)));
    }
}
