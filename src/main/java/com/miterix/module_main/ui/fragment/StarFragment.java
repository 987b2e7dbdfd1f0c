/*
 * Shows a set of users as a tag cloud, plus a lottery button. initData fetches the users once.
 * Only when the reply arrives is the adapter built and handed to the cloud; after that, tag taps
 * read the member id from that adapter to open the user's page.
 */
package com.miterix.module_main.ui.fragment;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.moxun.tagcloudlib.view.TagCloudView;
import com.miterix.library_common.base.MyFragment;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.activity.MainActivity;
import com.miterix.module_main.ui.activity.conduct.LotteryActivity;
import com.miterix.module_main.ui.activity.mine.UserPageActivity;
import com.miterix.module_main.ui.adapter.VectorTagsAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class StarFragment extends MyFragment<MainActivity> {

    @BindView(R2.id.tag_cloud)
    TagCloudView tagCloudView;
    @BindView(R2.id.iv_lottery)
    AppCompatImageView ivLottery;

    /**
     * Stays null until homeStar's reply builds it and sets it on the cloud.
     */
    private VectorTagsAdapter vectorTagsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_star;
    }

    @Override
    protected void initView() {

        // The position is the tapped tag's index in the adapter's list; the member id at that
        // index is passed under the key memberId.
        tagCloudView.setOnTagClickListener((parent, view, position) -> startActivity(UserPageActivity.class, "memberId", vectorTagsAdapter.getItem(position).getMemberId()));

        ivLottery.setOnClickListener(v -> {
            startActivity(LotteryActivity.class);
        });
    }

    @Override
    protected void initData() {
        homeStar();
    }

    private void homeStar() {
        // Each successful reply builds a new adapter from the returned users and replaces whatever
        // the cloud showed before.
        NetWorkManager.getRequest().homeStar(1)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<List<UserInfo>>(getAttachActivity()) {
                    @Override
                    protected void onSuccess(List<UserInfo> data) {
                        super.onSuccess(data);
                        vectorTagsAdapter = new VectorTagsAdapter(getAttachActivity(), data);
                        tagCloudView.setAdapter(vectorTagsAdapter);
                    }
                });
    }
}
