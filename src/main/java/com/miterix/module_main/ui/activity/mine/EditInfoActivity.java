/*
 * Edits the user's profile: getSelfInfo loads it and fills the rows, and each change goes through
 * updateUserInfo, which reloads the profile on success. Nickname and introduction are edited in
 * separate activities whose OK result also reloads. Gender, birthday and address come from
 * dialogs. The avatar takes several steps in order: pick and crop an image, ask for an upload URL,
 * PUT the file with OkHttp, then post the bare URL to mHandler. On the main thread, mHandler
 * updates the login cache, the chat SDK profile and the server. fileName, file and fileUrl carry
 * state between these steps.
 */
package com.miterix.module_main.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.bean.FileUpBean;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.DateTimeUtils;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.module_main.R;
import com.miterix.module_main.bean.ProvincialBean;
import com.miterix.module_main.ui.dailog.AddressWheelDialog;
import com.miterix.module_main.ui.dailog.DatePickerDialog;
import com.miterix.module_main.ui.dailog.GenderDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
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

/**
 * 编辑资料
 */
public class EditInfoActivity extends MyActivity {

    @BindView(R.id.iv_icon)
    QMUIRadiusImageView ivIcon;
    @BindView(R.id.tv_nickname)
    AppCompatTextView tvNickname;
    @BindView(R.id.tv_introduce)
    AppCompatTextView tvIntroduce;
    @BindView(R.id.tv_gender)
    AppCompatTextView tvGender;
    @BindView(R.id.tv_age)
    AppCompatTextView tvAge;
    @BindView(R.id.tv_address)
    AppCompatTextView tvAddress;


    /**
     * The last profile returned by getSelfInfo, replaced on every reload. The gender dialog takes
     * its starting value from here.
     */
    private UserInfo userInfo;

    private GenderDialog.Builder mGenderDialog;
    private AddressWheelDialog.Builder mAddressWheelDialog;
    private DatePickerDialog dateDialog;

    /**
     * The province and city tree parsed from city.json in initView and passed to the address
     * wheel.
     */
    List<ProvincialBean> provincialList;

    /**
     * The crop target in the external cache dir. Its name, fileName, is also the name sent when
     * asking for the upload URL.
     */
    private File file;
    private String fileName;
    /**
     * The path of the compressed image set by takeSuccess. put() uploads this file, not file.
     */
    private String fileUrl;

    /**
     * Sent with the upload-URL request and built into fileName.
     */
    private String fileType = "avatar";//头像传avatar

    /**
     * Moves the upload result from OkHttp's callback thread back to the thread that created it in
     * initView.
     */
    private Handler mHandler;
    private static final int UPDATE_UI = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_myinfo;
    }

    @Override
    protected void initView() {

        // The result is set to OK at the start, so the calling screen gets OK when this one
        // closes, whether or not anything was edited.
        setResult(RESULT_OK);

        provincialList = new Gson().fromJson(StringUtils.getJson("city.json", getActivity()),
                new TypeToken<List<ProvincialBean>>() {}.getType());

        mAddressWheelDialog = new AddressWheelDialog.Builder(getActivity(), provincialList)
                .setListener((province, city, district) -> {
                    Map<String, Object> paraMap = new ArrayMap<>();
                    paraMap.put("province", province);
                    paraMap.put("city", city);
                    updateUserInfo(paraMap);
                    tvAddress.setText(province + "  " + city);
                });

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == UPDATE_UI) {
                    // The URL goes into the login cache first, because the chat SDK call on the
                    // next line reads it back through getIcon.
                    LoginUtil.setIcon((String) msg.obj);
                    EMClient.getInstance().userInfoManager().updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType.AVATAR_URL, LoginUtil.getIcon(), null);
                    Map<String, Object> paraMap = new ArrayMap<>();
                    // Once the server accepts the icon, updateUserInfo calls getSelfInfo, which
                    // reloads ivIcon from the new URL.
                    paraMap.put("icon", msg.obj);
                    updateUserInfo(paraMap);
                }
            }
        };

        dateDialog = new DatePickerDialog(getActivity(), "生日", (year, month, dayOfMonth) -> {
            // The date is joined without zero padding, so 1990, 3, 7 gives "1990-3-7". It stays
            // shown as typed until the reload replaces it with the server's birthday run through
            // isoDateToLocalDate.
            String date = year + "-" + month + "-" + dayOfMonth;
            tvAge.setText(date);
            Map<String, Object> paraMap = new ArrayMap<>();
            paraMap.put("birthday", DateTimeUtils.toIsoDateTime(date));
            updateUserInfo(paraMap);
        });
    }

    @Override
    protected void initData() {
        getSelfInfo();
    }

    /**
     * Fetches the profile and fills every row. It runs on start, after each successful update, and
     * when the nickname or introduction screen returns OK.
     */
    private void getSelfInfo() {
        NetWorkManager.getRequest().getSelfInfo()
                .compose(SchedulerProvider.getInstance().<UserInfo>applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<UserInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(UserInfo data) {
                        userInfo = data;
                        Glide.with(getActivity()).load(data.getIcon()).placeholder(R.drawable.ease_default_avatar).into(ivIcon);
                        tvNickname.setText(data.getNickname());
                        // The row shows only whether a signature exists, not its text.
                        tvIntroduce.setText(StringUtils.isEmpty(data.getPersonalizedSignature()) ? "待填写" : "已填写");
                        tvGender.setText(data.getGenderString());

                        if (StringUtils.isEmpty(data.getBirthday())) {
                            tvAge.setText("");
                        } else {
                            try {
                                // If the birthday fails to parse, the exception is printed and the
                                // age row keeps its previous text.
                                tvAge.setText(DateTimeUtils.isoDateToLocalDate(data.getBirthday()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        // The placeholder is used only when both province and city are empty.
                        if (StringUtils.isEmpty(data.getProvince()) && StringUtils.isEmpty(data.getCity())) {
                            tvAddress.setText("待填写");
                        } else {
                            tvAddress.setText(data.getProvince() + " " + data.getCity());
                        }
                    }
                });
    }

    @OnClick({R.id.iv_icon, R.id.rl_nickname, R.id.rl_introduce, R.id.rl_gender, R.id.rl_age, R.id.rl_address})
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_icon) {
            if (isFastDoubleClick()) {
                return;
            }
            // The name depends only on fileType and the member id, so member 42 gives
            // "_android_avatar42.png", and every new pick writes over the same cache file.
            fileName = "_android_" + fileType + LoginUtil.getMemberId() + ".png";
            file = new File(getExternalCacheDir(), fileName);
            Uri imageUri = Uri.fromFile(file);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // The crop is a square as wide as the shorter screen side. For example, a 1080x2340
            // screen gives a 1080x1080 output.
            int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            CropOptions cropOptions = new CropOptions.Builder().setOutputX(width).setOutputY(width).setWithOwnCrop(true).create();
            getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
        } else if (i == R.id.rl_nickname && userInfo != null) {
            Intent intent = new Intent(getActivity(), NickNameActivity.class);
            // userInfo is set only after getSelfInfo succeeds. This row and the next two read it,
            // so until the profile has loaded a tap on them does nothing.
            intent.putExtra("nickname", userInfo.getNickname());
            // On OK the profile is reloaded, so the nickname row shows the saved value.
            startActivityForResult(intent, (resultCode, data) -> {
                if (resultCode == RESULT_OK) {
                    getSelfInfo();
                }
            });

        } else if (i == R.id.rl_introduce && userInfo != null) {
            Intent intent = new Intent(getActivity(), IntroduceActivity.class);
            intent.putExtra("introduce", userInfo.getPersonalizedSignature());
            startActivityForResult(intent, (resultCode, data) -> {
                if (resultCode == RESULT_OK) {
                    getSelfInfo();
                }
            });

        } else if (i == R.id.rl_gender && userInfo != null) {
            // A new dialog is built on each tap so that it opens with the gender currently held in
            // userInfo.
            mGenderDialog = new GenderDialog.Builder(getActivity(), userInfo.getGender()).setListener(new GenderDialog.Builder.OnListener() {
                @Override
                public void setGender(int gender) {
                    Map<String, Object> paraMap = new ArrayMap<>();
                    paraMap.put("gender", gender);
                    updateUserInfo(paraMap);
                }
            });
            mGenderDialog.show();

        } else if (i == R.id.rl_age) {
            // Birthday and address do not read userInfo, so they open even before the profile has
            // loaded.
            dateDialog.show();
        } else if (i == R.id.rl_address) {
            mAddressWheelDialog.show();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // The photo library calls this after the crop, and it starts the upload chain with the
        // compressed image.
        fileUrl = result.getImage().getCompressPath();
        getFileUploadUrl();
    }

    /**
     * 获取文件上传链接
     */
    private void getFileUploadUrl() {
        NetWorkManager.getRequest().requestFileUploadUrl(fileName, fileType)
                .compose(SchedulerProvider.getInstance().<FileUpBean>applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<FileUpBean>(getActivity()) {
                    @Override
                    protected void onSuccess(FileUpBean fileUpBean) {
                        // The PUT needs both the URL and its content type. If either is empty, the
                        // chain stops and the avatar stays as it was.
                        if (StringUtils.isEmpty(fileUpBean.getUrl()) || StringUtils.isEmpty(fileUpBean.getContentType())) {
                            return;
                        }
                        uploadFile(fileUpBean);

                    }
                });
    }

    /**
     * 上传文件
     */
    private void uploadFile(FileUpBean fileUpBean) {
        // The image is PUT to the whole presigned URL, signature included; put() saves the part
        // before '?' as the icon.
        putImg(fileUpBean.getUrl(), fileUpBean.getContentType());
    }

    public void put(MediaType mediaType, String uploadUrl, String imagePath) {
        // The body's media type is the one that came back with the upload URL.
        RequestBody body = RequestBody.create(mediaType, new File(imagePath));
        final Request request = new Request.Builder()
                .url(uploadUrl)
                .put(body)
                .build();
        // Each upload builds its own client with long timeouts, separate from the NetWorkManager
        // requests.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(600, TimeUnit.SECONDS) // 设置连接超时时间（默认为10秒）
                .readTimeout(200, TimeUnit.SECONDS)//设置读取超时时间（默认为10秒）
                .writeTimeout(600, TimeUnit.SECONDS) //设置写的超时时间（默认为10秒）
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread, which is why the result reaches
        // the main thread through mHandler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                toast("图片上传失败。");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only status 200 counts as success. Any other status, including another 2xx code,
                // takes the failure branch.
                if (response.code() == 200) {
                    Message message = new Message();
                    message.what = UPDATE_UI;
                    // The saved icon is the upload URL without its query, e.g. "a/b?x=1" gives "a/b".
                    // With no '?', indexOf gives -1 and substring throws.
                    message.obj = uploadUrl.substring(0, uploadUrl.indexOf("?"));
                    // The icon change takes effect only when mHandler handles this message.
                    mHandler.sendMessage(message);
                } else {
                    toast("图片上传失败");
                }
                // Closing the response releases its connection, and it runs after either branch.
                response.close();
            }
        });
    }

    public void putImg(String uploadUrl, String contentType) {
        // MediaType.parse returns null for a string it cannot parse.
        MediaType mediaType = MediaType.parse(contentType);
        put(mediaType, uploadUrl, fileUrl);
    }

    /**
     * Sends only the changed fields as a request body. Success reloads the whole profile with
     * getSelfInfo, so every row then shows what the server holds.
     */
    private void updateUserInfo(Map<String, Object> paraMap) {
        NetWorkManager.getRequest().updateUserInfo(HttpUtil.getRequestBody(paraMap))
                .compose(SchedulerProvider.getInstance().<JsonObject>applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        super.onSuccess(data);
                        getSelfInfo();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results are passed to the photo library first, because that is how the gallery pick and
        // crop get back to takeSuccess. The base class handles them afterwards.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
