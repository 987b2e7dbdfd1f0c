/*
 * Sets up process-wide services once, when the application starts. onCreate runs the base class
 * setup and then init, which starts shared utilities, multidex, the network manager, toast
 * behaviour and the default title bar look. A nested interceptor logs the source file and line of
 * every toast without ever blocking one.
 */
package com.miterix.videoapp;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import androidx.multidex.MultiDex;

import com.hjq.bar.TitleBar;
import com.hjq.bar.style.TitleBarLightStyle;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.config.IToastInterceptor;
import com.miterix.library_common.base.BaseApplication;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.utils.L;

import iknow.android.utils.BaseUtils;

/**
 * 每个进程的唯一的全局上下文，当app和其他组件创建时执行
 * Application实例在整个app运行时只会存在一个，所以单例的话可以直接创建静态/全局的变量
 *
 * */
public class AppApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // init runs only after super.onCreate has finished the base application setup.
        init();
    }

    private void init(){
        BaseUtils.init(this);
        MultiDex.install(this);
        //一些初始化操作
        NetWorkManager.getInstance().init();
        //ToastUtils初始化
        ToastUtils.setInterceptor(new ToastInterceptor());
        ToastUtils.init(this);
        ToastUtils.setGravity(Gravity.BOTTOM, 0, 250);
        // 初始化标题栏框架
        TitleBar.initStyle(new TitleBarLightStyle(this) {
            @Override
            public int getRightColor() {
                return getColor(R.color.titleRightTextColor);
            }

            @Override
            public Drawable getBackground() {
                return new ColorDrawable(getColor(R.color.white));
            }

            @Override
            public Drawable getBackIcon() {
                return getDrawable(R.drawable.ic_back);
            }

            @Override
            public int getTitleColor() {
                return getColor(R.color.mainTextColor);
            }

            @Override
            public float getTitleSize() {
                return sp2px(16);
            }

            @Override
            public float getRightSize() {
                return sp2px(15);
            }

        });
    }

    /*
    *
    * 记录Toast调用来源的拦截器，不拦截任何Toast
    * */
    class ToastInterceptor implements IToastInterceptor {

        @Override
        public boolean intercept(CharSequence text) {
            // 获取当前的调试栈，从索引下标 2 开始查找调用 Toast 的地方
            // 跳过行号无效或属于 ToastUtils 的栈帧
            StackTraceElement[] trace = new Throwable().getStackTrace();
            // Frame 0 is intercept itself, since the Throwable is created here, so the search
            // starts further up the call chain.
            int index = 2;
            while (index < trace.length) {
                int currentLine = trace[index].getLineNumber();// 获取调用 Toast 地方代码的行数
                String className = trace[index].getClassName();// 获取调用 Toast 地方代码的类名
                // startsWith also matches nested classes whose names begin with the ToastUtils
                // class name, so their frames are skipped too.
                if (currentLine <= 0 || className.startsWith(ToastUtils.class.getName())) {
                    index++;
                    continue;
                }
                // 获取调用 Toast 地方来源名和行数
                String sourceMsg = "(" + trace[index].getFileName() + ":" + currentLine + ") ";
                // 格式化吐司的内容
                L.d("ToastUtils", sourceMsg +  text.toString());
                // Only the first qualifying frame is logged; if no frame qualifies, nothing is
                // logged.
                break;
            }

            // Returning false means no toast is ever blocked.
            return false;
        }
    }
}
