/*
 * Lets the user choose who can see their like list and who can message them, each through its own
 * option dialog. initView must run before initData, because initData hands the option rows to the
 * two dialog builders that initView creates. initData marks the starting row from the code stored
 * in LoginUtil. Picking a row calls likeAllow or letterAllow, which post the matching allow code
 * and store it back through LoginUtil only on success, so the next visit marks the new row.
 */
package com.miterix.module_main.ui.activity.mine;

import android.util.ArrayMap;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.bean.LinkPowerBean;
import com.miterix.module_main.ui.dailog.LinkPowerDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SecretSettingActivity extends MyActivity {

    /**
     * Dialog for the like list; its rows come from mLovePowerList, not mPowerList.
     */
    private LinkPowerDialog.Builder mLovePowerDialog;
    /**
     * Rows for the messaging dialog (all, mutual follows, off); a row's index is the position the
     * letter listener receives.
     */
    private List<LinkPowerBean> mPowerList;
    private LinkPowerDialog.Builder mLinkPowerDialog;
    /**
     * Rows for the like-list dialog: row 0 public, row 1 private.
     */
    private List<LinkPowerBean> mLovePowerList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secret_setting;
    }

    @Override
    protected void initView() {
        mLovePowerDialog = new LinkPowerDialog.Builder(getActivity(), "主页喜欢列表");
        mLinkPowerDialog = new LinkPowerDialog.Builder(getActivity(), "谁可以私信我");
        // Row positions become server codes here: row 0 sends 1 and row 1 sends 0, the same codes
        // initData reads back. Any other position sends nothing.
        mLovePowerDialog.setListener(position -> {
            if (position == 0) {//公开
               likeAllow(1,position);
            } else if(position == 1){//私密
                likeAllow(0,position);
            }
        });
        // Row 0 sends 2, row 1 sends 1 and row 2 sends 0, so the code counts down as the row index
        // counts up; other positions send nothing.
        mLinkPowerDialog.setListener(position -> {
            if (position == 0) {//所有人
                letterAllow(2,position);
            } else if (position == 1) {//互相关注
                letterAllow(1,position);
            } else if (position == 2){//关闭
                letterAllow(0,position);
            }
        });
    }

    @Override
    protected void initData() {

        mPowerList = new ArrayList<>();
        mPowerList.add(new LinkPowerBean("所有人", ""));
        mPowerList.add(new LinkPowerBean("互相关注", "互相关注的朋友"));
        mPowerList.add(new LinkPowerBean("关闭", "不允许任何人私信我"));
        // The stored value chooses which row starts marked, as letterAllow stores it: 2, 1 and 0
        // mark rows 0, 1 and 2. Any other value leaves no row marked.
        int letterAllow = LoginUtil.getLetterAllow();
        switch (letterAllow) {
            case 0:
                mPowerList.get(2).setPower(true);
                break;
            case 1:
                mPowerList.get(1).setPower(true);
                break;
            case 2:
                mPowerList.get(0).setPower(true);
                break;
            default:
                break;
        }
        mLinkPowerDialog.setLinkData(mPowerList);


        mLovePowerList = new ArrayList<>();
        mLovePowerList.add(new LinkPowerBean("公开", ""));
        mLovePowerList.add(new LinkPowerBean("私密", "仅自己可见"));
        int likeAllow = LoginUtil.getLikeAllow();
        // Stored like code 0 marks row 1 and code 1 marks row 0, mirroring the like listener; any
        // other value leaves both rows unmarked.
        switch (likeAllow) {
            case 0:
                mLovePowerList.get(1).setPower(true);
                break;
            case 1:
                mLovePowerList.get(0).setPower(true);
                break;
            default:
                break;
        }
        mLovePowerDialog.setLinkData(mLovePowerList);
    }

    /**
     * Posts the like code as the form field allow. onSuccess works out the stored code again from
     * position, which matches allow as the listener pairs them. For example, row 1 sends 0 and
     * stores 0, and initData's case 0 marks row 1 again. A failed request stores nothing.
     */
    private void likeAllow(int allow, int position) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("allow", allow);
        // The subscription is disposed at ON_DESTROY, so a late response does not run onSuccess on
        // a destroyed screen.
        NetWorkManager.getRequest().likeAllow(HttpUtil.getFormRequestBody(map)).compose(SchedulerProvider.getInstance().applySchedulers()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY))).subscribe(new LoadingObserver<JsonObject>(getActivity()) {
            @Override
            protected void onSuccess(JsonObject data) {
                toast("修改成功");
                //公开
                if (position == 0) {
                    LoginUtil.setLikeAllow(1);
                } else if (position == 1) {//私密
                    LoginUtil.setLikeAllow(0);
                }
            }
        });
    }

    /**
     * Posts the messaging code. For example, row 2 sends 0 and stores 0, which initData's case 0
     * maps back to row 2. Failure leaves the stored code unchanged.
     */
    private void letterAllow(int allow, int position) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("allow", allow);
        NetWorkManager.getRequest().letterAllow(HttpUtil.getFormRequestBody(map)).compose(SchedulerProvider.getInstance().applySchedulers()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY))).subscribe(new LoadingObserver<JsonObject>(getActivity()) {
            @Override
            protected void onSuccess(JsonObject data) {
                toast("修改成功");
                //所有人
                if (position == 0) {
                    LoginUtil.setLetterAllow(2);
                } else if (position == 1) {//互相关注
                    LoginUtil.setLetterAllow(1);
                }else if (position == 2) {//关闭
                    LoginUtil.setLetterAllow(0);
                }
            }
        });
    }

    @Override
    @OnClick({R2.id.rl_setting_defriend, R2.id.rl_setting_love, R2.id.rl_setting_link})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_setting_defriend) {
            startActivity(DefriendActivity.class);
        } else if (id == R.id.rl_setting_love) {
            mLovePowerDialog.show();
        } else if (id == R.id.rl_setting_link) {
            mLinkPowerDialog.show();
        }
    }
}
