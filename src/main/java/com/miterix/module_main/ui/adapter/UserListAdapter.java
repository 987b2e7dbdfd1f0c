/*
 * Binds UserInfo entries to a paged user list: nickname, following and follower counts, avatar,
 * and a status button. The status label and background are computed separately from the same pair
 * of ints, mutual and memberFollowed, so the two helpers must be kept in step when either changes.
 */
package com.miterix.module_main.ui.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.module_main.R;

public class UserListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> implements LoadMoreModule {
    private Activity mActivity;

    public UserListAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserInfo userInfo) {
        // Counts render with two spaces between them and a space after 粉丝, so following 5 and
        // followed 8 give "关注 5  粉丝 8".
        holder.setText(R.id.tv_nickname, userInfo.getNickname())
                .setText(R.id.tv_follow, "关注 " + userInfo.getFollowingNum() + "  " + "粉丝 " + userInfo.getFollowedNum())
                .setText(R.id.tv_status, getStatusText(userInfo.getMutual(), userInfo.getMemberFollowed()))
                .setBackgroundResource(R.id.tv_status, getStatusBackground(userInfo.getMutual(), userInfo.getMemberFollowed()));
        AppCompatImageView ivCover = holder.getView(R.id.iv_icon);
        Glide.with(mActivity)
                .load(userInfo.getIcon())
                .centerCrop()
                .into(ivCover);

    }

    /**
     * Returns a background drawable id. Whenever memberFollowed is 1, the row uses the
     * "followed" shape. Every other combination uses the yellow selector.
     */
    private int getStatusBackground(int mutual, int memberFollowed) {
        if (mutual == 0 && memberFollowed == 1) {
            return R.drawable.shape_bt_follow_n;
        } else if (mutual == 1 && memberFollowed == 0) {
            return R.drawable.selector_bt_yellow_13;
        } else if (mutual == 1 && memberFollowed == 1) {
            return R.drawable.shape_bt_follow_n;
        } else {
            return R.drawable.selector_bt_yellow_13;
        }
    }

    /**
     * Maps the pair to a label: (0,1) gives "已关注", (1,0) gives "回关" and (1,1) gives "互相关注". (0,0),
     * or any pair holding a value other than 0 or 1, falls to "关注". Because the tests are exact
     * int equality, a value such as 2 never matches the first three branches.
     */
    private String getStatusText(int mutual, int memberFollowed) {
        if (mutual == 0 && memberFollowed == 1) {
            return "已关注";
        } else if (mutual == 1 && memberFollowed == 0) {
            return "回关";
        } else if (mutual == 1 && memberFollowed == 1) {
            return "互相关注";
        } else {
            return "关注";
        }
    }
}
