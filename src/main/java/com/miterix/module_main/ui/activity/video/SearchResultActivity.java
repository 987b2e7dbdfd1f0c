/*
 * Shows results for the term passed as the "search_content" extra on two pages, a video search
 * fragment and a user search fragment, under a sliding tab strip. Listeners in both directions
 * keep the pager and the tabs in step. Each fragment receives the term when it is constructed. A
 * new search from this screen's field therefore opens another SearchResultActivity instead of
 * updating these pages.
 */
package com.miterix.module_main.ui.activity.video;

import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.miterix.library_common.base.BaseFragmentAdapter;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.base.MyFragment;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.fragment.SearchUserFragment;
import com.miterix.module_main.ui.fragment.SearchVideoFragment;

public class SearchResultActivity extends MyActivity  {

    @BindView(R2.id.vp_search)
    ViewPager vpSearch;
    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;
    BaseFragmentAdapter<MyFragment> mPagerAdapter;
    private String[] mTitles = {"视频", "用户"};
    @BindView(R2.id.et_search)
    AppCompatEditText etSearch;
    private String searchContent;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initView() {
        searchContent = getIntent().getStringExtra("search_content");
        etSearch.setText(searchContent);
        etSearch.setSelection(etSearch.getText().toString().length());

        vpSearch.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the tab highlight in step when the page is swiped.
                    tabLayout.setCurrentTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moves the pager when a tab is tapped; reselecting a tab does nothing.
                vpSearch.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // Fragment order must match mTitles, because setViewPager labels the pages by index.
        mPagerAdapter.addFragment(new SearchVideoFragment(searchContent));
        mPagerAdapter.addFragment(new SearchUserFragment(searchContent));
        vpSearch.setAdapter(mPagerAdapter);
        tabLayout.setViewPager(vpSearch, mTitles);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // As on the search screen, input is trimmed and blank input is ignored before a
                // new result screen opens.
                etSearch.setText(etSearch.getText().toString().trim());
                etSearch.setSelection(etSearch.getText().toString().length());

                if (!StringUtils.isEmpty(etSearch.getText().toString())) {
                    startActivity(SearchResultActivity.class, "search_content", etSearch.getText().toString());
                }
            }
            // Returning false keeps the default handling of the IME action.
            return false;
        });
    }

    @Override
    protected void initData() {

    }

}
