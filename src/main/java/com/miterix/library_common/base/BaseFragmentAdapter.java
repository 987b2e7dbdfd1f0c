/*
 * Serves a ViewPager from a list of fragments, with the page count and each page's fragment read
 * straight from that list. Both constructors ask that only the current page reach the resumed
 * state.
 */
package com.miterix.library_common.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页面按 addFragment 的顺序排列。
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    /**
     * Only grows; nothing here removes or reorders pages.
     */
    private final List<F> mFragments = new ArrayList<>();

    public BaseFragmentAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * For pages inside a fragment.
     */
    public BaseFragmentAdapter(Fragment fragment) {
        super(fragment.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(F fragment) {
        mFragments.add(fragment);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        // Throws if position is outside 0 to getCount() - 1.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
