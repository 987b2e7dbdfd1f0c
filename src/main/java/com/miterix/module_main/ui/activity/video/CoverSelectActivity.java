/*
 * Lets the user pick a cover frame for the video whose path arrives as the "path" intent extra.
 * initView wires a preview video view, a horizontal thumbnail strip and a seek bar. A
 * MediaMetadataRetriever supplies both the strip frames and the chosen frame, while a prepared
 * MediaPlayer supplies only the duration. Moving the seek bar seeks the preview and grabs a frame;
 * the right title button posts that frame on the EventBus and closes. Both media objects are
 * created in initView and released in onDestroy.
 */
package com.miterix.module_main.ui.activity.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.bean.CoverBitmapBean;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.adapter.CoverSelectAdapter;
import com.miterix.module_main.utils.VideoTrimmerUtil;
import com.miterix.module_main.widget.ZVideoView;

import iknow.android.utils.thread.UiThreadExecutor;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class CoverSelectActivity extends MyActivity {
    @BindView(R2.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R2.id.vv_cover)
    ZVideoView vvCover;
    @BindView(R2.id.sb_photo)
    AppCompatSeekBar sbPhoto;
    private MediaPlayer mediaPlayer;
    private String path;
    /**
     * Last frame grabbed from the seek bar; it stays null until the bar moves.
     */
    private Bitmap coverBitmap;
    /**
     * Number of thumbnails requested for the strip, spread from 0 to the full duration.
     */
    private int coverCount = 10;
    private MediaMetadataRetriever mediaMetadataRetriever;
    /**
     * Preview position in milliseconds, reused by onResume so the preview returns to the chosen
     * spot.
     */
    private int vvPosition = 1;//视频进度
    private CoverSelectAdapter mCoverSelectAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cover_select;
    }

    @Override
    protected void initView() {
        path = getIntent().getStringExtra("path");
        rvPhoto.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mCoverSelectAdapter = new CoverSelectAdapter(R.layout.item_cover_select, getActivity());
        rvPhoto.setAdapter(mCoverSelectAdapter);
        vvCover.setVideoURI(Uri.parse(path));
        vvCover.requestFocus();
        //实例化MediaMetadataRetriever对象
        mediaMetadataRetriever = new MediaMetadataRetriever();

        //设置数据源,参数：文件路径
        mediaMetadataRetriever.setDataSource(getActivity(), Uri.parse(path));

        //实例化MediaPlayer对象
        mediaPlayer = new MediaPlayer();
        try {
            //设置数据源,参数：文件路径
            mediaPlayer.setDataSource(path);
            //准备开始播放
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startShootVideoThumbs(Uri.parse(path), coverCount, 0, mediaPlayer.getDuration());

        sbPhoto.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is treated as a percentage of the duration, and multiplying before
                // dividing keeps small values from truncating to zero: 20000 ms at progress 25
                // gives 500000 / 100 = 5000 ms.
                vvPosition = mediaPlayer.getDuration() * progress / 100;
                vvCover.seekTo(vvPosition);
                // getFrameAtTime takes microseconds, so 5000 ms becomes 5000000.
                coverBitmap = getCoverBitmap(vvPosition * 1000L);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRightClick(View v) {
        // Closing without moving the seek bar posts nothing.
        if (coverBitmap != null) {
            EventBus.getDefault().post(new CoverBitmapBean(coverBitmap));
        }
        finish();
    }
    private void startShootVideoThumbs(
            final Uri videoUri,
            int totalThumbsCount,
            long startPosition,
            long endPosition
    ) {

        // Frames are extracted in the background; each non-null bitmap is added to the adapter on
        // the UI thread, where RecyclerView adapters must be changed.
        VideoTrimmerUtil.shootVideoThumbInBackground(
                mediaMetadataRetriever,
                videoUri,
                totalThumbsCount,
                startPosition,
                endPosition,
                (bitmap, interval) -> {
                    if (null != bitmap) {
                        UiThreadExecutor.runTask("", () -> mCoverSelectAdapter.addData(bitmap), 0L);
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        vvCover.resume();
        vvCover.seekTo(vvPosition);
    }

    private Bitmap getCoverBitmap(long particularTime) {
        // OPTION_CLOSEST_SYNC returns the nearest sync frame, so the cover can come from slightly
        // before or after the requested time.
        return mediaMetadataRetriever.getFrameAtTime(particularTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    @Override
    protected void onPause() {
        super.onPause();
        vvCover.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        try {
            mediaMetadataRetriever.release();
        } catch (IOException ignored) {
            // Since API 29 release() declares IOException; there is nothing left to release then.
        }
    }

}
