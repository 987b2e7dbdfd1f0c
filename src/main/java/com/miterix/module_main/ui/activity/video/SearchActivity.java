/*
 * Search entry screen with a stored history of up to ten terms, kept as a JSON string list under
 * the "search_history" preference. Submitting a term from the keyboard or tapping a history tag
 * opens SearchResultActivity and puts a new term at the front of the list, which is then saved and
 * redrawn. The tag adapter and the activity share one list object, so changes to historyList need
 * only notifyDataChanged. The trash button wipes the stored list and hides the history area.
 */
package com.miterix.module_main.ui.activity.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.utils.PreferencesUtil;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends MyActivity  {


    /**
     * initView replaces this with the stored list before building the adapter, so both refer to
     * the same list.
     */
    List<String> historyList = new ArrayList<>();
    @BindView(R2.id.et_search)
    AppCompatEditText etSearch;
    @BindView(R2.id.iv_trash)
    AppCompatImageView ivTrash;
    @BindView(R2.id.tfSearchHistory)
    TagFlowLayout tfSearchHistory;
    @BindView(R2.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R2.id.rlHistory)
    RelativeLayout rlHistory;

    LayoutInflater mInflater;


    SearchTagAdapter historyAdapter;
    Gson gson = new Gson();
    /**
     * Maximum number of stored terms.
     */
    int historySize=10;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // An empty JSON array is the default when nothing is stored yet.
        historyList = gson.fromJson(PreferencesUtil.getString("search_history", "[]"), new TypeToken<List<String>>() {
        }.getType());
        historyAdapter = new SearchTagAdapter(historyList);
        tfSearchHistory.setAdapter(historyAdapter);
        tfSearchHistory.setOnTagClickListener((view, position, parent) -> {
            // Tapping a tag copies it into the field with the cursor at the end, then follows the
            // same path as a typed search.
            etSearch.setText(historyList.get(position));
            etSearch.setSelection(etSearch.getText().toString().length());
            addHistoryText(etSearch.getText().toString());
            return true;
        });

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Input is trimmed first, so "  cat " is searched and stored as "cat"; blank input
                // is ignored.
                etSearch.setText(etSearch.getText().toString().trim());
                etSearch.setSelection(etSearch.getText().toString().length());

                if (!StringUtils.isEmpty(etSearch.getText().toString())) {
                    addHistoryText(etSearch.getText().toString());
                }
            }
            // Returning false leaves the IME action to its default handling.
            return false;
        });
        updataSearchData();
    }

    @Override
    protected void initData() {
        // A "searchName" extra only pre-fills the field and does not start a search.
        if (StringUtils.isEmpty(getIntent().getStringExtra("searchName"))) {
            return;
        }
        etSearch.setText(getIntent().getStringExtra("searchName"));
    }



    @Override
    protected void initImmersion() {
        super.initImmersion();
        ImmersionBar.setTitleBar(this, rlTitle);
    }



    private void addHistoryText(String text) {
        // The result screen opens even for a term already in the history; a duplicate returns here
        // and leaves the list order unchanged.
        startActivity(SearchResultActivity.class, "search_content", etSearch.getText().toString());
        for (String historyStr : historyList) {
            if (text.equals(historyStr)) {
                return;
            }
        }
        // At the limit the oldest entry, index 9, is dropped before the new term goes in at index
        // 0, so the list never exceeds ten.
        if (historyList.size() == historySize) {
            historyList.remove(historySize-1);
        }
        historyList.add(0, text);
        PreferencesUtil.putString("search_history", gson.toJson(historyList));
        updataSearchData();
    }

    /**
     * 刷新搜索历史的显示状态
     */
    private void updataSearchData() {
        // The null check also covers stored JSON that decodes to null.
        if (historyList == null || historyList.size() == 0) {
            rlHistory.setVisibility(View.GONE);
            tfSearchHistory.setVisibility(View.GONE);
        } else {
            historyAdapter.notifyDataChanged();
            rlHistory.setVisibility(View.VISIBLE);
            tfSearchHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R2.id.tv_cancel, R2.id.iv_trash})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.iv_trash) {
            PreferencesUtil.putString("search_history", "[]");
            historyList.clear();
            updataSearchData();
        }
    }


    class SearchTagAdapter extends TagAdapter<String> {

        public SearchTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String str) {
            // Each tag is a search_tv text view inflated against the flow layout without being
            // attached to it.
            mInflater = LayoutInflater.from(getActivity());
            AppCompatTextView tv = (AppCompatTextView) mInflater.inflate(R.layout.search_tv, tfSearchHistory, false);
            tv.setText(str);
            return tv;
        }
    }
}
