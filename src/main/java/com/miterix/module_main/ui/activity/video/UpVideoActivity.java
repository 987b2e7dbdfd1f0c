/*
 * Lets the user publish a local video. It takes a cover frame from the video, saves it as a PNG,
 * uploads the cover and then the video to URLs the server hands out, and posts the two addresses
 * together with the caption, visibility, location and shop link. A tv_up click starts a chain of
 * calls: getFileUrl asks for an upload URL, put sends the file with an OkHttp PUT, and the PUT
 * callback passes the bare address to mHandler. mHandler then either starts the video upload or
 * calls upNewVideo. The fields UP_FILE and path carry the current step between these calls, so
 * both must be set before getFileUrl runs.
 */
package com.miterix.module_main.ui.activity.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.bean.CoverBitmapBean;
import com.miterix.library_common.bean.FileUpBean;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.bean.ProvincialBean;
import com.miterix.module_main.ui.activity.mine.WareUrlActivity;
import com.miterix.module_main.ui.dailog.AddressWheelDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpVideoActivity extends MyActivity {

    @BindView(R2.id.iv_cover)
    AppCompatImageView ivCover;
    @BindView(R2.id.tv_open)
    AppCompatTextView tvOpen;
    @BindView(R2.id.tv_coterie)
    AppCompatTextView tvCoterie;
    @BindView(R2.id.tv_hide)
    AppCompatTextView tvHide;
    @BindView(R2.id.et_content)
    AppCompatEditText etContent;
    @BindView(R2.id.tv_url)
    AppCompatTextView tvUrl;
    @BindView(R2.id.tv_address)
    AppCompatTextView tvAddress;

    /**
     * Parsed from city.json in initView and handed to the address wheel dialog.
     */
    private List<ProvincialBean> provincialList; // 省市数据
    private AddressWheelDialog.Builder mAddressWheelDialog;
    /**
     * Visibility choice: 0, 1 or 2 as set by setAllow, posted unchanged as "allow".
     */
    private int allow = 0;
    /**
     * videoPath comes from the "path" intent extra. imgPath points at cover.png and is rewritten
     * whenever the cover changes.
     */
    private String videoPath,imgPath;
    private Bitmap bpCover;
    /**
     * cover and video receive the uploaded addresses from mHandler. path is the local file that
     * the next put will send.
     */
    private String productUrl, address, cover, video, path;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_up_video;
    }

    @Override
    protected void initView() {
        Gson gson = new Gson();
        provincialList = gson.fromJson(StringUtils.getJson("city.json", getActivity()),
                new TypeToken<List<ProvincialBean>>() {
                }.getType());
        // The district is dropped. For example, province "P" and city "C" give "P  C", with two
        // spaces between them.
        mAddressWheelDialog = new AddressWheelDialog.Builder(getActivity(), provincialList).setListener((province, city, district) -> {
            address = province + "  " + city;
            tvAddress.setText(address);
        });
        // Registered here so that onCoverSelected receives CoverBitmapBean events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        videoPath = getIntent().getStringExtra("path");
        //获取封面
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(getActivity(), Uri.parse(videoPath));    // videoPath 本地视频的路径
        // The time is in microseconds, so 1 means the very start of the video; OPTION_CLOSEST_SYNC
        // returns the sync frame nearest that time.
        bpCover = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);    // 取视频开头的一帧作为封面
        try {
            media.release();
        } catch (IOException ignored) {
            // Since API 29 release() declares IOException; there is nothing left to release then.
        }
        // The first upload of the chain sends this file.
        imgPath = getFile(bpCover).getPath();// 封面图片的本地路径
        ivCover.setImageBitmap(bpCover);

        // A Handler built without a looper argument is bound to the thread that creates it. The
        // PUT callback runs on an OkHttp thread and posts here, so the steps below run back on
        // that creating thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case UP_IMG:
                        //上传封面
                        cover = (String) msg.obj;
                        // Switch to the video step before requesting the second URL, because put
                        // reads UP_FILE and path only when its response arrives.
                        UP_FILE = UP_VIDEO;
                        path = videoPath;
                        String fileContent = "_android_video" + LoginUtil.getMemberId() + ".mp4";
                        getFileUrl("video", fileContent);
                        break;
                    // Both uploads have finished here, so cover and video are set before the post.
                    case UP_VIDEO:
                        //上传视频
                        video = (String) msg.obj;
                        upNewVideo();
                        break;
                }
            }
        };
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R2.id.iv_cover, R2.id.tv_cover, R2.id.tv_open, R2.id.tv_coterie, R2.id.tv_hide,
            R2.id.rl_shop_address, R2.id.rl_location, R2.id.tv_up})
    public void onClick(View v) {
        // A single handler serves every bound view and dispatches on the view id.
        if (v.getId() == R.id.iv_cover || v.getId() == R.id.tv_cover) {
            startActivity(CoverSelectActivity.class, "path", videoPath);
        } else if (v.getId() == R.id.rl_location) {
            mAddressWheelDialog.show();
        } else if (v.getId() == R.id.rl_shop_address) {
            startActivityForResult(WareUrlActivity.class, (resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        productUrl = data.getStringExtra("ware_url");
                        tvUrl.setText("已填写");
                    }
                }
            });
        } else if (v.getId() == R.id.tv_open) {
            setAllow(0);
        } else if (v.getId() == R.id.tv_coterie) {
            setAllow(1);
        } else if (v.getId() == R.id.tv_hide) {
            setAllow(2);
        } else if (v.getId() == R.id.tv_up) {
            // Loading stays visible until upNewVideo ends or some step fails; every failure path
            // in the chain calls hideLoading.
            showLoading();
            // Each publish restarts at the cover step, even if an earlier chain stopped at the
            // video step.
            UP_FILE = UP_IMG;
            path = imgPath;
            String fileContent = "_android_video" + LoginUtil.getMemberId() + ".png";
            getFileUrl("video", fileContent);
        }
    }

    /**
     * The chosen label is coloured yellow and the other two grey. For example, 1 highlights
     * tvCoterie only.
     */
    private void setAllow(int position) {
        allow = position;
        tvOpen.setTextColor(getResources().getColor(position == 0 ? R.color.yellowTextColor : R.color.grayTextColor));
        tvCoterie.setTextColor(getResources().getColor(position == 1 ? R.color.yellowTextColor : R.color.grayTextColor));
        tvHide.setTextColor(getResources().getColor(position == 2 ? R.color.yellowTextColor : R.color.grayTextColor));
    }

    /**
     * address and productUrl stay null unless the user picked a location or came back from
     * WareUrlActivity with RESULT_OK.
     */
    private void upNewVideo() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("cover", cover);
        map.put("video", video);
        map.put("allow", allow);
        map.put("address", address);
        map.put("productUrl", productUrl);
        map.put("content", etContent.getText().toString());
        NetWorkManager.getRequest().upNewVideo(HttpUtil.getRequestBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject jsonObject) {
                        super.onSuccess(jsonObject);
                        // The video list activity is closed as well as this screen, then the toast
                        // is shown.
                        ActivityUtils.finishActivity(PhoneVideoListActivity.class);
                        finish();
                        toast("发布成功");
                        hideLoading();
                    }

                    @Override
                    protected void onFailed(int code, String result) {
                        super.onFailed(code, result);
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        hideLoading();
                    }
                });
    }

    private Handler mHandler;    // 处理上传成功以后的地址
    /**
     * Used as Message.what, with values 1 and 2, to tell mHandler which file has just been
     * uploaded.
     */
    private final int UP_IMG = 0x00001;
    private final int UP_VIDEO = 0x00002;
    /**
     * Step marker read when a PUT succeeds. tv_up sets it to UP_IMG and mHandler moves it to
     * UP_VIDEO.
     */
    private int UP_FILE = UP_IMG;

    /**
     * This path parameter hides the field of the same name. Callers pass "video", which goes out
     * as the second argument of requestFileUploadUrl, and the field is not touched.
     */
    private void getFileUrl(String path, String fileContent) {
        NetWorkManager.getRequest().requestFileUploadUrl(fileContent, path)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<FileUpBean>(getActivity()) {
                    @Override
                    protected void onSuccess(FileUpBean fileUpBean) {
                        // The content type is needed because it becomes the PUT's MediaType. If
                        // either value is empty, the chain stops quietly with loading hidden.
                        if (!StringUtils.isEmpty(fileUpBean.getUrl()) && !StringUtils.isEmpty(fileUpBean.getContentType())) {
                            upFile(fileUpBean);
                        } else {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        hideLoading();
                    }

                    @Override
                    protected void onFailed(int code, String result) {
                        super.onFailed(code, result);
                        hideLoading();
                    }
                });
    }

    private void upFile(FileUpBean fileUpBean) {
        // The file is PUT to the whole presigned URL, signature included; put() hands on the part
        // before '?' as the address later posted as cover or video.
        putFile(fileUpBean.getUrl(), fileUpBean.getContentType());
    }

    /**
     * Each call builds its own client, allowing 600 s to connect and to write the body and 200 s
     * to read the reply.
     */
    public void put(final MediaType type, final String uploadUrl, String path) {
        // The body is read from the file at path when the request is sent, not loaded up front.
        RequestBody requestBody = RequestBody.create(type, new File(path));
        Request request = new Request.Builder().url(uploadUrl).put(requestBody).build();
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(600, TimeUnit.SECONDS)
                .readTimeout(200, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .build();
        // The call runs asynchronously, so onFailure and onResponse run on an OkHttp thread rather
        // than the UI thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toast("图片上传失败。");
                hideLoading();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only status 200 counts as success. Any other status, such as 403, shows a toast
                // and ends the chain.
                if (response.code() == 200) {
                    Message message = new Message();
                    message.what = UP_FILE;
                    // The upload URL must contain '?', otherwise indexOf returns -1 and substring
                    // throws. Only the part before it is the address, e.g. "x.png?sig" gives "x.png".
                    message.obj = uploadUrl.substring(0, uploadUrl.indexOf("?"));
                    mHandler.sendMessage(message);
                } else {
                    toast("上传失败");
                    hideLoading();
                }
                // The response is closed on both branches so its connection is released.
                response.close();
            }
        });
    }

    /**
     * This reads the path field, so it sends whichever file the current step chose.
     */
    public void putFile(String uploadUrl, String type) {
        put(MediaType.parse(type), uploadUrl, path);
    }

    /**
     * Delivered on the main thread. It replaces the preview and rewrites cover.png, so the next
     * tv_up uploads the newly chosen cover.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoverSelected(CoverBitmapBean bitmapBean) {
        bpCover = bitmapBean.getBitmap();
        imgPath = getFile(bpCover).getPath();// 封面图片的本地路径
        ivCover.setImageBitmap(bpCover);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check makes unregister run only for a subscriber that is still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * This always writes the same cover.png in the app's internal files directory, replacing the
     * earlier cover. PNG is lossless, so the quality value 100 has no effect. If an IOException is
     * caught, its trace is printed and the File is still returned.
     */
    public File getFile(Bitmap bitmap){
        // 存储 Bitmap 的文件路径
        File file = new File(getFilesDir(), "cover.png");
        // 得到文件io流, closed on every path
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // 把bitmap 存储成指定格式
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            // 刷新数据流
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
