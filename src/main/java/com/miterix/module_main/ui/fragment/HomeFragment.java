/*
 * Shows a search button and a tab strip over a pager of three video feeds, opening on the middle
 * one. Tabs and pager are linked in both directions. When the whole fragment is hidden, every
 * feed's player pauses; when it is shown again, only the feed on the current tab resumes.
 */
package com.miterix.module_main.ui.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.miterix.library_common.base.MyFragment;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.adapter.HomeFragmentPageAdapter;
import com.miterix.module_main.ui.activity.video.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts three feeds in the same order as the tab titles: attention ("dcf1"), hot ("dcf2") and
 * recommend ("dcf3").
 */
public class HomeFragment extends MyFragment {

    private DisCoverFragment dcf1;
    private DisCoverFragment dcf2;
    private DisCoverFragment dcf3;
    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.vp_home_content)
    ViewPager vpHomeContent;
    private HomeFragmentPageAdapter pageAdapter;
    @BindView(R2.id.iv_search)
    ImageView ivSearch;
    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;
    private String titles[] = {"关注", "爆款", "推荐"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        List<Fragment> fragments = new ArrayList<>();
        dcf1 = new DisCoverFragment("dcf1");
        dcf2 = new DisCoverFragment("dcf2");
        dcf3 = new DisCoverFragment("dcf3");
        fragments.add(dcf1);
        fragments.add(dcf2);
        fragments.add(dcf3);


        pageAdapter = new HomeFragmentPageAdapter(getChildFragmentManager(), titles);
        pageAdapter.setData(fragments);
        vpHomeContent.setAdapter(pageAdapter);
        // Opens on index 1, the hot feed.
        vpHomeContent.setCurrentItem(1);
        // ViewPager raises any limit below 1 to 1, so the pages next to the current one are still
        // kept alive.
        vpHomeContent.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(vpHomeContent);
        vpHomeContent.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Selecting a tab moves the pager; unselecting or reselecting a tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpHomeContent.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initImmersion() {
        super.initImmersion();
        ImmersionBar.setTitleBar(this,rlTitle);
    }

    @OnClick(R2.id.iv_search)
    public void onClick() {
        startActivity(SearchActivity.class);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On hide, all three feeds pause and mark themselves as not shown, so their onResume will
        // not restart playback.
        if(hidden){
            dcf1.setVideo(false);
            dcf2.setVideo(false);
            dcf3.setVideo(false);
        }else{
            // On show, only the feed at the pager's current index is marked shown and resumed; the
            // other two stay paused.
            int pos = vpHomeContent.getCurrentItem();
            switch (pos){
                case 0:
                    dcf1.setVideo(true);
                    break;
                case 1:
                    dcf2.setVideo(true);
                    break;
                case 2:
                    dcf3.setVideo(true);
                    break;
            }
        }

        super.onHiddenChanged(hidden);
    }
}
