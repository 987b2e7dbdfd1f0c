/*
 * Shows the signed-in member's profile header above three swipeable video-list pages, and lets the
 * member change their avatar. getSelfInfo fetches the profile and setData fills the header;
 * refresh, a successful edit and a successful profile update each call getSelfInfo again. The
 * avatar change is a chain of steps: onClick opens a gallery pick with crop, takeSuccess stores
 * the cropped file path, getFileUploadUrl asks the server for an upload URL, put sends the file
 * with OkHttp, and mHandler brings the result back to call updateUserInfo. The fields fileName,
 * fileType and fileUrl carry state between these steps, so they must run in that order.
 */
package com.miterix.module_main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.miterix.library_common.base.BaseFragmentAdapter;
import com.miterix.library_common.base.MyFragment;
import com.miterix.library_common.bean.FileUpBean;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.activity.MainActivity;
import com.miterix.module_main.ui.activity.mine.EditInfoActivity;
import com.miterix.module_main.ui.activity.mine.UserListActivity;
import com.miterix.module_main.ui.dailog.SettingDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MineFragment extends MyFragment<MainActivity> {

    @BindView(R2.id.cl_home)
    CoordinatorLayout               clHome;
    @BindView(R2.id.iv_bg)
    AppCompatImageView              ivBg;
    @BindView(R2.id.tv_edit)
    AppCompatTextView               tvEdit;
    @BindView(R2.id.iv_setting)
    AppCompatImageView              ivSetting;
    @BindView(R2.id.iv_icon)
    QMUIRadiusImageView             ivIcon;
    @BindView(R2.id.tv_name)
    AppCompatTextView               tvName;
    @BindView(R2.id.tv_id)
    AppCompatTextView               tvId;
    @BindView(R2.id.tv_attention)
    AppCompatTextView               tvAttention;
    @BindView(R2.id.tv_fans)
    AppCompatTextView               tvFans;
    @BindView(R2.id.tv_praise)
    AppCompatTextView               tvPraise;
    @BindView(R2.id.tv_introduce)
    AppCompatTextView               tvIntroduce;
    @BindView(R2.id.ll_count)
    LinearLayout                    llCount;
    @BindView(R2.id.top)
    RelativeLayout                  top;
    @BindView(R2.id.ll_tab)
    LinearLayout                    llTab;
    @BindView(R2.id.tab_bg_1)
    View                            tabBg1;
    @BindView(R2.id.tv_tab_1)
    AppCompatTextView               tvTab1;
    @BindView(R2.id.tab_bg_2)
    View                            tabBg2;
    @BindView(R2.id.tv_tab_2)
    AppCompatTextView               tvTab2;
    @BindView(R2.id.tab_bg_3)
    View                            tabBg3;
    @BindView(R2.id.tv_tab_3)
    AppCompatTextView               tvTab3;
    @BindView(R2.id.abl_home)
    AppBarLayout                    ablHome;
    @BindView(R2.id.viewpager)
    ViewPager                       mViewPager;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout              refreshLayout;
    /**
     * The pages are VideoListFragment instances built with indexes 0, 1 and 2 and the member id,
     * and they are added to the adapter in that order. The pager item index therefore matches the
     * tab index used by setCurrentTab, onClick and the refresh listener.
     */
    private VideoListFragment       fragment1, fragment2, fragment3;
    /**
     * Used both in the cache file name and as the type argument of the upload-URL request. For
     * example, member id 42 gives the file name "_android_avatar42.png".
     */
    private String                  fileType = "avatar";
    private SettingDialog.Builder   mSettingDialog;
    private File file;
    /**
     * fileName is set when the icon is clicked, and fileUrl is set in takeSuccess to the
     * compressed image path. putFile reads fileUrl, so an upload only works after takeSuccess has
     * run.
     */
    private String fileName, fileUrl;
    private static final int UPDATE_UI = 1;
    /**
     * OkHttp delivers onResponse on a background thread. put therefore posts its result here, and
     * updateUserInfo is started from the looper this handler was built on, which is the thread
     * that ran initView.
     */
    private Handler mHandler;
    BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        mSettingDialog = new SettingDialog.Builder(getAttachActivity());
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        fragment1 = new VideoListFragment(0, LoginUtil.getMemberId());
        fragment2 = new VideoListFragment(1, LoginUtil.getMemberId());
        fragment3 = new VideoListFragment(2, LoginUtil.getMemberId());
        mPagerAdapter.addFragment(fragment1);
        mPagerAdapter.addFragment(fragment2);
        mPagerAdapter.addFragment(fragment3);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only UPDATE_UI messages are acted on; any other what value is ignored.
                if (msg.what == UPDATE_UI) {
                    Map<String, Object> paraMap = new ArrayMap<>();
                    // msg.obj is the PUT URL string with its query removed.
                    paraMap.put("icon", msg.obj);
                    updateUserInfo(paraMap);
                }
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps the tab highlight in step when the user swipes between pages rather than tapping a
        // tab.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Only the visible page's list is reloaded, and the header is reloaded as well. The
        // spinner is closed after a fixed 1500 ms on a separate thread, whether or not the
        // requests have finished.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mViewPager.getCurrentItem() == 0) {
                fragment1.setRefresh();
            } else if (mViewPager.getCurrentItem() == 1) {
                fragment2.setRefresh();
            } else if (mViewPager.getCurrentItem() == 2) {
                fragment3.setRefresh();
            }
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1500);
                        refreshLayout.finishRefresh();
                    } catch (InterruptedException e) {
                    }
                }
            }.start();
            getSelfInfo();
        });
    }

    @Override
    protected void initData() {
        // Highlights the first tab to match the pager's starting item, then loads the header.
        setCurrentTab(0);
        getSelfInfo();
    }

    private void getSelfInfo() {
        // The request is disposed when the activity reaches ON_DESTROY. Only success is handled
        // here, and anything else is left to LoadingObserver.
        NetWorkManager.getRequest().getSelfInfo()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getAttachActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<UserInfo>(getAttachActivity()) {
                    @Override
                    protected void onSuccess(UserInfo data) {
                        setData(data);
                    }
                });
    }

    /**
     * Cover and avatar load through Glide with local placeholders shown until the image arrives.
     * The same UserInfo is passed to the settings dialog so it shows the current profile.
     */
    private void setData(UserInfo data) {
        Glide.with(getActivity()).load(data.getCover()).placeholder(R.drawable.img_bg_mine).into(ivBg);
        Glide.with(getActivity()).load(data.getIcon()).placeholder(R.drawable.ease_default_avatar).into(ivIcon);
        tvName.setText(data.getNickname());
        tvId.setText("ID:" + data.getIdentify());
        tvAttention.setText(data.getFollowingNum());
        tvFans.setText(data.getFollowedNum());
        tvPraise.setText(data.getLikeNum());
        tvIntroduce.setText(data.getPersonalizedSignature());
        mSettingDialog.setData(data);
    }

    /**
     * Sends the changed fields as the request body. On success it fetches the profile again, so
     * the header picks up the new avatar from the server instead of from local state.
     */
    private void updateUserInfo(Map<String, Object> paraMap) {
        NetWorkManager.getRequest().updateUserInfo(HttpUtil.getRequestBody(paraMap))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getAttachActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<JsonObject>(getAttachActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        super.onSuccess(data);
                        getSelfInfo();
                    }
                });
    }

    @Override
    protected void initImmersion() {
        super.initImmersion();
        // Offsets the tab row so it sits below the status bar when the layout draws behind it.
        ImmersionBar.setTitleBar(getAttachActivity(), llTab);
    }

    /**
     * Position 1, for example, shows only tabBg2 and colours tvTab2 yellow, while the other two
     * tabs get the weak colour. A position outside 0 to 2 hides every background.
     */
    private void setCurrentTab(int position) {
        tabBg1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        tabBg2.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        tabBg3.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        tvTab1.setTextColor(getResources().getColor(position == 0 ? R.color.yellowTextColor : R.color.weakTextColor));
        tvTab2.setTextColor(getResources().getColor(position == 1 ? R.color.yellowTextColor : R.color.weakTextColor));
        tvTab3.setTextColor(getResources().getColor(position == 2 ? R.color.yellowTextColor : R.color.weakTextColor));
    }

    @Override
    @OnClick({R2.id.tv_edit, R2.id.iv_setting, R2.id.iv_icon, R2.id.tv_name, R2.id.tv_id, R2.id.tv_attention, R2.id.tv_fans, R2.id.tv_praise,
            R2.id.tab_bg_1, R2.id.tv_tab_1, R2.id.tab_bg_2, R2.id.tv_tab_2, R2.id.tab_bg_3, R2.id.tv_tab_3,
            R2.id.tv_gz,R2.id.tv_fs})
    public void onClick(View v) {
        // Branches on the clicked view's id. tv_gz and tv_fs open the same screens as the
        // following and follower counts; tv_praise, tv_name and tv_id lead to no action.
        int id = v.getId();
        if (id == R.id.tv_edit) {
            // The callback reloads the profile, so a saved edit appears without a manual refresh.
            startActivityForResult(EditInfoActivity.class, (resultCode, data) -> {
                // Any other result leaves the header as it was.
                if (resultCode == Activity.RESULT_OK) {
                    getSelfInfo();
                }
            });
        } else if (id == R.id.iv_setting) {
            mSettingDialog.show();
        } else if (id == R.id.iv_icon) {
            // Keeps a quick second tap from opening the picker twice.
            if (MainActivity.isFastDoubleClick()) {
                return;
            }
            fileName = "_android_" + fileType + LoginUtil.getMemberId() + ".png";
            // The crop is written to the app's external cache directory under the member-specific
            // name. A new pick for the same member reuses the same path.
            file = new File(getAttachActivity().getExternalCacheDir(), fileName);
            Uri uri = Uri.fromFile(file);
            // Gives a square crop as wide as the shorter screen side; a 1080×2340 screen, for
            // example, gives 1080×1080. setWithOwnCrop uses the photo library's own crop screen.
            int size = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            CropOptions cropOptions = new CropOptions.Builder()
                    .setOutputX(size).setOutputY(size)
                    .setWithOwnCrop(true).create();
            getTakePhoto().onPickFromGalleryWithCrop(uri, cropOptions);
        } else if (id == R.id.tv_attention || id == R.id.tv_gz) {
            // Both list screens get the member id plus a tab extra of "following" or "followed".
            startActivity(UserListActivity.class, "tab", "following", "memberId", LoginUtil.getMemberId());
        } else if (id == R.id.tv_fans || id == R.id.tv_fs) {
            startActivity(UserListActivity.class, "tab", "followed", "memberId", LoginUtil.getMemberId());
        } else if (id == R.id.tv_praise) {
        } else if (id == R.id.tab_bg_1 || id == R.id.tv_tab_1) {
            setCurrentTab(0);
            // setCurrentItem also fires onPageSelected when the page changes, which runs
            // setCurrentTab again with the same value.
            mViewPager.setCurrentItem(0);
        } else if (id == R.id.tab_bg_2 || id == R.id.tv_tab_2) {
            setCurrentTab(1);
            mViewPager.setCurrentItem(1);
        } else if (id == R.id.tab_bg_3 || id == R.id.tv_tab_3) {
            setCurrentTab(2);
            mViewPager.setCurrentItem(2);
        }
    }

    private void getFileUploadUrl() {
        // Sends fileName and fileType, which were set in onClick. The upload goes ahead only if
        // the reply has both a URL and a content type; otherwise the chain stops without any
        // message.
        NetWorkManager.getRequest().requestFileUploadUrl(fileName, fileType)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<FileUpBean>(getAttachActivity()) {
                    @Override
                    protected void onSuccess(FileUpBean fileUpBean) {
                        if (!StringUtils.isEmpty(fileUpBean.getUrl()) && !StringUtils.isEmpty(fileUpBean.getContentType())) {
                            uploadFile(fileUpBean);
                        }
                    }
                });
    }

    private void uploadFile(FileUpBean fileUpBean) {
        // The image is PUT to the whole presigned URL, signature included; put() saves the part
        // before '?' as the icon.
        putFile(fileUpBean.getUrl(), fileUpBean.getContentType());
    }

    /**
     * Builds a PUT request whose body is the file at filePath, sent with the given media type.
     * Each call creates a new client with 600-second connect and write timeouts and a 200-second
     * read timeout, and the call runs asynchronously.
     */
    public void put(MediaType mType, String putUrl, String filePath) {
        RequestBody mRequestBody = RequestBody.create(mType, new File(filePath));
        Request request = new Request.Builder().url(putUrl).put(mRequestBody).build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(600, TimeUnit.SECONDS)
                .readTimeout(200, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toast("图片上传失败。");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only status 200 counts as success, so any other code, including other 2xx codes,
                // shows the failure toast.
                if (response.code() == 200) {
                    Message message = new Message();
                    message.what = UPDATE_UI;
                    // A URL ending "a.png?sig=x" becomes the same URL ending "a.png", which is the
                    // address saved as the icon.
                    message.obj = putUrl.substring(0, putUrl.indexOf("?"));
                    mHandler.sendMessage(message);
                } else {
                    toast("图片上传失败");
                }
                // Closing the response releases its connection on both branches.
                response.close();
            }
        });
    }

    public void  putFile(String putUrl, String contentType) {
        // The content type comes from the server's reply rather than from the local file. The file
        // uploaded is the one at fileUrl, which takeSuccess recorded.
        MediaType mediaType = MediaType.parse(contentType);
        put(mediaType, putUrl, fileUrl);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Called by the photo library once the pick and crop have succeeded. It stores the
        // compressed image path and then starts the upload-URL request.
        fileUrl = result.getImage().getCompressPath();
        getFileUploadUrl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the activity result to the photo library so the pick and crop flow can finish.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
