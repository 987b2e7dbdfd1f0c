/*
 * Feeds a tag-cloud view with one avatar-and-nickname view per UserInfo in the given list. The
 * cloud asks for the count, for each position's view and for its popularity, which cycles from 0
 * to 4 by position. Theme colour changes leave the views untouched.
 */
package com.miterix.module_main.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.moxun.tagcloudlib.view.TagsAdapter;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.module_main.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class VectorTagsAdapter extends TagsAdapter {
    private LayoutInflater inflater;
    private List<UserInfo> mList;
    MyActivity myActivity;

    /**
     * The list is kept by reference, so getCount and getView read whatever the caller's list holds
     * at call time. A null list makes getCount throw.
     */
    public VectorTagsAdapter(MyActivity myActivity, List<UserInfo> mList) {
      this.myActivity = myActivity;
        this.mList = mList;
        inflater = (LayoutInflater) myActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getView(Context context, int position, ViewGroup parent) {
        UserInfo info = mList.get(position);
        ViewHolder viewHolder = new ViewHolder();
        // A new view is inflated on every call with no parent, and its holder is stored as its
        // tag.
        View convertView = inflater.inflate(R.layout.tag_item_view, null);
        viewHolder.iv_star_icon = convertView.findViewById(R.id.iv_star_icon);
        viewHolder.tv_star_name = convertView.findViewById(R.id.tv_star_name);
        convertView.setTag(viewHolder);

        // A null or empty icon skips Glide and shows ease_default_avatar directly. Otherwise the
        // same drawable serves as the placeholder while the image loads.
        if (!TextUtils.isEmpty(info.getIcon())) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ease_default_avatar);
            Glide.with(myActivity).load(info.getIcon()).apply(options).into(viewHolder.iv_star_icon);

        }else {
            viewHolder.iv_star_icon.setImageResource(R.drawable.ease_default_avatar);
        }
        viewHolder.tv_star_name.setText(info.getNickname());

        return convertView;
    }

    @Override
    public UserInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getPopularity(int position) {
        // Popularity repeats every five positions: positions 0 to 4 give 0 to 4, 5 gives 0 and 7
        // gives 2. Each call also logs the value.
        Log.e("","Popularity" + position % 5);
        return position % 5;
    }

    @Override
    public void onThemeColorChanged(View view, int themeColor) {

    }


    class ViewHolder {
        private QMUIRadiusImageView iv_star_icon;
        private AppCompatTextView tv_star_name;
    }
}
