/*
 * Shows the device's videos in a grid once storage read permission is granted. initView asks for
 * the permission, then a VideoLoadManager with a VideoCursorLoader delivers a Cursor to a
 * SimpleCallback. That cursor backs a VideoSelectAdapter on the grid. Refusing the permission
 * closes the screen.
 */
package com.miterix.module_main.ui.activity.video;

import android.Manifest;
import android.database.Cursor;
import android.widget.GridView;

import butterknife.BindView;

import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.base.SimpleCallback;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.adapter.VideoSelectAdapter;
import com.miterix.module_main.utils.VideoCursorLoader;
import com.miterix.module_main.utils.VideoLoadManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PhoneVideoListActivity extends MyActivity   {

    @BindView(R2.id.gv_video)
    GridView gvVideo;
    private VideoLoadManager mVideoLoadManager;
    private VideoSelectAdapter mVideoSelectAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_video_list;
    }

    @Override
    protected void initView() {
        mVideoLoadManager = new VideoLoadManager();
        mVideoLoadManager.setLoader(new VideoCursorLoader());
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                mVideoLoadManager.load(getActivity(), new SimpleCallback() {
                    @Override
                    public void success(Object obj) {
                        // The first result creates the adapter; any later result swaps its cursor
                        // into the existing adapter instead of building a new one.
                        if (mVideoSelectAdapter == null) {
                            mVideoSelectAdapter = new VideoSelectAdapter(getActivity(), (Cursor) obj);
                        } else {
                            mVideoSelectAdapter.swapCursor((Cursor) obj);
                        }
                        // The adapter is attached to the grid only once, even when results arrive
                        // again.
                        if (gvVideo.getAdapter() == null) {
                            gvVideo.setAdapter(mVideoSelectAdapter);
                        }
                        // Makes the grid rebuild its items from the new cursor.
                        mVideoSelectAdapter.notifyDataSetInvalidated();
                    }
                });
            } else {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }


}
