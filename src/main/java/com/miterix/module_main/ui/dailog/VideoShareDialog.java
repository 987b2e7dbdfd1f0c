/*
 * Builds a bottom-sheet dialog of actions for one video: pin or unpin it, and delete it. The
 * constructor sets the pin label from the bean's top flag and shows the settings row only to the
 * video's own member. Clicks on the two actions go through onClick, which starts a network request
 * and closes the dialog at once. The pin reply later writes the new flag back into the shared bean
 * and relabels the button. The delete reply hands the list position to the listener.
 */
package com.miterix.module_main.ui.dailog;

import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.miterix.library_common.action.AnimAction;
import com.miterix.library_common.action.SingleClick;
import com.miterix.library_common.base.BaseDialog;
import com.miterix.library_common.bean.VideoCoverBean;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.module_main.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Map;

public class VideoShareDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private AppCompatActivity myActivity;
        /**
         * Index of this video in the caller's list; it is only passed back through
         * OnListener.onDelete and is never used to look anything up here.
         */
        private int mPosition;
        private OnListener mListener;
        /**
         * The caller's own bean reference, not a copy: a successful pin request writes the new
         * flag into it, so the caller's list sees the change.
         */
        private VideoCoverBean videoCoverBean;
        /**
         * Pin/unpin label, kept in a field so the pin reply can relabel it after the request
         * returns.
         */
        private AppCompatTextView textView;

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }


        public interface OnListener {

            /**
             * Called with the constructor's position only after the server confirms the delete.
             */
            void onDelete(int position);
        }

        public Builder(AppCompatActivity activity,VideoCoverBean videoCoverBean,int position) {
            super(activity);
            myActivity = activity;
            this.videoCoverBean = videoCoverBean;
            mPosition = position;
            setContentView(R.layout.dialog_video_share);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.BOTTOM);
            // 点击外部是否可以取消
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            textView = findViewById(R.id.tv_top);
            // top 0 means not pinned, so the button offers to pin (置顶); any other value offers to
            // unpin (取消置顶).
            if(videoCoverBean.top==0)
                textView.setText("置顶");
            else
                textView.setText("取消置顶");
            // The settings row is made visible only when the video's member id matches the
            // logged-in member; for anyone else it keeps the visibility the layout gives it.
            if(videoCoverBean.memberId.equals(LoginUtil.getMemberId())){
                findViewById(R.id.ll_setting).setVisibility(View.VISIBLE);
            }
            TitleBar titleBar = findViewById(R.id.tv_title);
            titleBar.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {

                }

                @Override
                public void onTitleClick(View v) {

                }

                @Override
                public void onRightClick(View v) {
                    dismiss();
                }
            });
            // Both action views report to onClick below.
            setOnClickListener(R.id.tv_top, R.id.tv_delete);
        }

        @Override
        @SingleClick
        public void onClick(View view) {
            // The dialog closes as soon as the request has started; the reply is handled later,
            // after the dialog has gone.
            if(view.getId()==R.id.tv_top){
                setTop(videoCoverBean.top);
                dismiss();
            }else if(view.getId()==R.id.tv_delete){
                setDelete();
                dismiss();
            }

        }

        private void setDelete(){
            Map<String,Object> map = new ArrayMap<>();
            map.put("videoId",videoCoverBean.id);
            // The request is bound to the activity's lifecycle, so a reply arriving after
            // ON_DESTROY is not delivered.
            NetWorkManager.getRequest().delVideo(HttpUtil.getFormRequestBody(map))
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(myActivity, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new HttpObserver<JsonObject>(myActivity) {
                        @Override
                        protected void onSuccess(JsonObject data) {
                            ToastUtils.showShort("视频已删除");
                            mListener.onDelete(mPosition);
                        }
                    });
        }

        /**
         * top is the flag before the change, and the request asks for its opposite: top 1 sends
         * "0", top 0 sends "1". Any value other than 1 counts as not pinned.
         */
        private void setTop(int top){
            Map<String,Object> map = new ArrayMap<>();
            map.put("videoId",videoCoverBean.id);
            map.put("top",top==1?"0":"1");
            NetWorkManager.getRequest().topVideo(HttpUtil.getFormRequestBody(map))
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(myActivity, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new HttpObserver<JsonObject>(myActivity) {
                        @Override
                        protected void onSuccess(JsonObject data) {
                            // The bean is flipped only on success, using the same rule as the
                            // request, so a failed request leaves both the flag and the label
                            // unchanged.
                            videoCoverBean.top = top==1?0:1;
                            if(videoCoverBean.top==0)
                                textView.setText("置顶");
                            else
                                textView.setText("取消置顶");
                        }
                    });
        }
    }
}
