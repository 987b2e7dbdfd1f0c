/*
 * Shows another member's profile page, whose id arrives as the "memberId" intent extra, and lets
 * the viewer follow, chat with, block or report that member. Setup wires the pager listener and
 * the overflow dialog, and then one profile request fills the header, stores the chat and
 * second-tab permissions, and only then builds the two video-list pages. Follow state lives in
 * isFollow, which setData and the follow and unfollow callbacks update and setFollowData draws.
 * Every request is tied to the activity lifecycle through AutoDispose, so responses arriving after
 * ON_DESTROY are dropped.
 */
package com.miterix.module_main.ui.activity.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.miterix.library_common.base.BaseFragmentAdapter;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.base.MyFragment;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.bean.SimpleBean;
import com.miterix.module_main.ui.activity.im.EaseChatActivity;
import com.miterix.module_main.ui.dailog.SimpleDialog;
import com.miterix.module_main.ui.fragment.VideoListFragment;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserPageActivity extends MyActivity {
    @BindView(R2.id.iv_bg)
    AppCompatImageView ivBg;
    @BindView(R2.id.tv_chat)
    AppCompatTextView tvChat;

    @BindView(R2.id.iv_extend)
    AppCompatImageView ivExtend;

    @BindView(R2.id.iv_icon)
    QMUIRadiusImageView ivIcon;
    @BindView(R2.id.tv_name)
    AppCompatTextView tvName;
    @BindView(R2.id.tv_address)
    AppCompatTextView tvAddress;
    @BindView(R2.id.iv_gender)
    AppCompatImageView ivGender;
    @BindView(R2.id.tv_id)
    AppCompatTextView tvId;

    @BindView(R2.id.tv_attention)
    AppCompatTextView tvAttention;

    @BindView(R2.id.tv_fans)
    AppCompatTextView tvFans;
    @BindView(R2.id.tv_praise)
    AppCompatTextView tvPraise;

    @BindView(R2.id.tv_isfollow)
    AppCompatTextView tvIsfollow;

    @BindView(R2.id.tv_introduce)
    AppCompatTextView tvIntroduce;

    @BindView(R2.id.viewpager)
    ViewPager mViewPager;
    @BindView(R2.id.tab_bg_1)
    View tabBg1;
    @BindView(R2.id.tab_bg_3)
    View tabBg3;
    @BindView(R2.id.tv_tab_1)
    AppCompatTextView tvTab1;
    @BindView(R2.id.tv_tab_3)
    AppCompatTextView tvTab3;
    /**
     * Holds no fragments until the profile response arrives, because the second page needs the
     * loaded likeAllow value.
     */
    BaseFragmentAdapter<MyFragment> mPagerAdapter;
    @BindView(R2.id.top)
    RelativeLayout top;

    @BindView(R2.id.ll_tab)
    LinearLayout llTab;
    @BindView(R2.id.ll_count)
    LinearLayout llCount;

    /**
     * Stays false until setData copies the server value, and is then flipped only by a successful
     * follow or unfollow call.
     */
    private boolean isFollow;
    private String memberId;

    /**
     * Overflow menu opened from ivExtend whose entries are the block and report items built in
     * initView.
     */
    private SimpleDialog.Builder mSetBlackDialog;
    private List list;

    /**
     * Copied from the loaded profile. A value of 1 leaves the second tab without a lock icon, and
     * any other value shows one.
     */
    private int likeAllow = 1;
    /**
     * Copied from the loaded profile. In onClick, 2 opens chat at once, 1 opens it only while
     * following, and anything else refuses.
     */
    private int letterAllow = 1;

    /**
     * Stays null until getMemberInfo succeeds, and the chat button checks this before doing
     * anything.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_page;
    }

    @Override
    protected void initView() {
        memberId = this.getIntent().getStringExtra("memberId");
        mPagerAdapter = new BaseFragmentAdapter(this);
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

        mSetBlackDialog = new SimpleDialog.Builder(getActivity(), "");
        // Dispatches on the entry text, so the strings here must match the ones given to the
        // SimpleBean items below. Block sends a request, and report opens ReportActivity with the
        // same member id.
        mSetBlackDialog.setListener(simpleBean -> {
            if ("拉黑".equals(simpleBean.getContent())) {
                blackAdd();
            } else if ("举报".equals(simpleBean.getContent())) {
                startActivity(ReportActivity.class, "memberId", memberId);
            }
        });
        list = new ArrayList<SimpleBean>();
        list.add(new SimpleBean("拉黑"));
        list.add(new SimpleBean("举报", 1));
        mSetBlackDialog.setLinkData(list);

    }

    @Override
    protected void initData() {
        getMemberInfo();
    }

    private void blackAdd() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("memberId", memberId);

        // Posts the member id as a form body and shows a toast on success. Nothing on the page
        // itself changes.
        NetWorkManager.getRequest().blackAdd(
                HttpUtil.getFormRequestBody(map)
        ).compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        toast("已拉黑");
                    }
                });
    }

    /**
     * Everything that depends on the profile happens in this callback, so if the request fails the
     * pager never gets an adapter and the tabs stay empty.
     */
    private void getMemberInfo() {
        NetWorkManager.getRequest().getMemberInfo(
                memberId
        ).compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<UserInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(UserInfo data) {
                        userInfo = data;
                        // Both permission fields must be set before setCurrentTab(0) runs next,
                        // because it reads likeAllow to decide on the lock icon.
                        likeAllow = data.getLikeAllow();
                        letterAllow = data.getLetterAllow();
                        setData(data);
                        setCurrentTab(0);
                        // Fragments are added before setAdapter so the pager sees both pages when
                        // it first asks for the count. Page 0 is built with mode 0 and page 1 with
                        // mode 2 plus likeAllow.
                        mPagerAdapter.addFragment(new VideoListFragment(0, memberId));
                        mPagerAdapter.addFragment(new VideoListFragment(2, memberId,data.getLikeAllow()));
                        mViewPager.setAdapter(mPagerAdapter);
                    }
                });
    }

    @Override
    protected void initImmersion() {
        super.initImmersion();
        // Pads both top-bar icons for the status bar height so they are not drawn under it in the
        // immersive layout.
        ImmersionBar.setTitleBar(getActivity(), ivExtend);
        ImmersionBar.setTitleBar(getActivity(), ivUserBack);
    }

    @BindView(R2.id.iv_user_back)
    AppCompatImageView ivUserBack;

    /**
     * Redraws both tabs for the selected position (0 or 1). For example, position 1 with likeAllow
     * 0 hides tabBg1, shows tabBg3, turns tvTab3 yellow and puts the highlighted lock at its
     * right.
     */
    private void setCurrentTab(int position) {
        Drawable highlightedLock = getResources().getDrawable(R.drawable.img_suo_h);
        // Bounds are required because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, uses the drawable's existing bounds, and an unbounded drawable would draw at
        // zero size.
        highlightedLock.setBounds(0, 0, highlightedLock.getMinimumWidth(), highlightedLock.getMinimumHeight());

        Drawable plainLock = getResources().getDrawable(R.drawable.img_suo_n);
        plainLock.setBounds(0, 0, plainLock.getMinimumWidth(), plainLock.getMinimumHeight());

        tabBg1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        tabBg3.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        tvTab1.setTextColor(getResources().getColor(position == 0 ? R.color.yellowTextColor : R.color.weakTextColor));
        tvTab3.setTextColor(getResources().getColor(position == 1 ? R.color.yellowTextColor : R.color.weakTextColor));

        if (likeAllow == 1) {
            tvTab3.setCompoundDrawables(null, null, null, null);
        } else {
            tvTab3.setCompoundDrawables(null, null, position == 1 ? highlightedLock : plainLock, null);
        }
    }

    @Override
    @OnClick({R2.id.iv_icon, R2.id.tv_name, R2.id.tv_id, R2.id.tv_attention, R2.id.tv_fans, R2.id.tv_praise, R2.id.tab_bg_1, R2.id.tv_tab_1, R2.id.tab_bg_3, R2.id.tv_tab_3, R2.id.iv_user_back, R2.id.tv_isfollow, R2.id.tv_chat, R2.id.iv_extend, R2.id.tv_gz, R2.id.tv_fs})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_icon) {
            //头像

        } else if (id == R.id.tv_gz || id == R.id.tv_attention) {
            //关注数
            startActivity(UserListActivity.class, "tab", "following", "memberId", memberId);
        } else if (id == R.id.tv_fs || id == R.id.tv_fans) {
            //粉丝数
            startActivity(UserListActivity.class, "tab", "followed", "memberId", memberId);
        } else if (id == R.id.tv_praise) {
            //获赞数

        } else if (id == R.id.tab_bg_1 || id == R.id.tv_tab_1) {
            // Updates the tab look at once. setCurrentItem then triggers onPageSelected when the
            // page really changes, which repeats this harmlessly.
            setCurrentTab(0);
            mViewPager.setCurrentItem(0);
        } else if (id == R.id.tab_bg_3 || id == R.id.tv_tab_3) {
            setCurrentTab(1);
            mViewPager.setCurrentItem(1);
        } else if (id == R.id.iv_user_back) {
            finish();
        } else if (id == R.id.tv_isfollow) {
            //关注
            if (isFollow) {
                unfollowMember();
            } else {
                followMember();
            }
        } else if (id == R.id.tv_chat) {
            // member info not loaded yet
            if (userInfo == null) {
                return;
            }
            // A blank logged-in id skips the self-check. Otherwise, chatting with one's own
            // profile is refused with a toast.
            if (!StringUtils.isBlank(LoginUtil.getMemberId()) && LoginUtil.getMemberId().equals(userInfo.getMemberId())) {
                toast("不能私聊自己");
            } else {

                if (letterAllow == 2) {
                    // The nickname and avatar are saved under keys built from the IM account
                    // before EaseChatActivity is opened with that account as the conversation id.
                    SPStaticUtils.put("im_nick_" + userInfo.getImAccount(), userInfo.getNickname());
                    SPStaticUtils.put("im_avatar_" + userInfo.getImAccount(), userInfo.getIcon());
                    Intent intent = new Intent(getActivity(), EaseChatActivity.class);
                    intent.putExtra("conversationId", userInfo.getImAccount());
                    startActivity(intent);
                } else if (letterAllow == 1 && isFollow) {
                    SPStaticUtils.put("im_nick_" + userInfo.getImAccount(), userInfo.getNickname());
                    SPStaticUtils.put("im_avatar_" + userInfo.getImAccount(), userInfo.getIcon());
                    Intent intent = new Intent(getActivity(), EaseChatActivity.class);
                    intent.putExtra("conversationId", userInfo.getImAccount());
                    startActivity(intent);
                } else if (letterAllow == 1) {
                    toast("关注用户后可私信");
                } else {
                    toast("该用户未开通私信");
                }
            }
        } else if (id == R.id.iv_extend) {
            mSetBlackDialog.show();
        }
    }

    /**
     * On success only the local flag and button change. The fan count in tvFans is not refreshed
     * here.
     */
    private void unfollowMember() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("memberId", memberId);

        NetWorkManager.getRequest().unfollowMember(
                HttpUtil.getFormRequestBody(map)
        ).compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        isFollow = false;
                        setFollowData();
                    }
                });
    }

    /**
     * Mirrors unfollowMember: it sends the same form body to the follow endpoint and sets isFollow
     * to true on success.
     */
    private void followMember() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("memberId", memberId);

        NetWorkManager.getRequest().followMember(
                HttpUtil.getFormRequestBody(map)
        ).compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        isFollow = true;
                        setFollowData();
                    }
                });
    }

    /**
     * Sets isFollow first so the follow button matches the server before the rest of the header is
     * filled.
     */
    private void setData(UserInfo data) {
        isFollow = data.isMemberFollowed();
        setFollowData();

        Glide.with(getActivity()).load(data.getCover()).placeholder(R.drawable.img_bg_mine).into(ivBg);
        Glide.with(getActivity()).load(data.getIcon()).placeholder(R.drawable.ease_default_avatar).into(ivIcon);
        tvName.setText(data.getNickname());
        // Joins age, province and city with single spaces, for example 25, "Zhejiang", "Hangzhou"
        // gives "25 Zhejiang Hangzhou".
        tvAddress.setText(data.getAge() + " " + data.getProvince() + " " + data.getCity());
        tvId.setText("ID:" + data.getIdentify());
        // Gender 1 and 2 pick an icon. Any other value leaves whatever image the layout already
        // shows.
        if (data.getGender() == 1) {
            ivGender.setImageResource(R.drawable.ic_sex_man);
        } else if (data.getGender() == 2) {
            ivGender.setImageResource(R.drawable.ic_sex_woman);
        }
        tvAttention.setText(data.getFollowingNum());
        tvFans.setText(data.getFollowedNum());
        tvPraise.setText(data.getLikeNum());
        tvIntroduce.setText(data.getPersonalizedSignature());
    }

    /**
     * Followed state shows the page_n background with yellow text, and the unfollowed state shows
     * page_h with the main text color. Each branch sets background, color and text so that neither
     * state leaves traces of the other.
     */
    private void setFollowData() {
        if (isFollow) {
            tvIsfollow.setBackgroundResource(R.drawable.shape_bt_bg_page_n);
            tvIsfollow.setTextColor(getResources().getColor(R.color.yellowTextColor));
            tvIsfollow.setText("已关注");
        } else {
            tvIsfollow.setBackgroundResource(R.drawable.shape_bt_bg_page_h);
            tvIsfollow.setTextColor(getResources().getColor(R.color.mainTextColor));
            tvIsfollow.setText("关注");
        }
    }
}
