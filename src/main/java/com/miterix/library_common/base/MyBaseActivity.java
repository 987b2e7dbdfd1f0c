package com.miterix.library_common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity 基类：带参数跳转，以及用回调接收结果的 startActivityForResult。
 */
public abstract class MyBaseActivity extends AppCompatActivity {

    /**
     * Request codes for callback starts are handed out from here up, clear of the small codes
     * that other callers (TakePhoto) use. They stay within 16 bits, as fragment starts require.
     */
    static final int FIRST_CALLBACK_REQUEST_CODE = 0xF000;

    private final SparseArray<OnActivityCallback> mActivityCallbacks = new SparseArray<>();
    private int mNextRequestCode = FIRST_CALLBACK_REQUEST_CODE;

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * keyValues alternate key and value; each pair is put as a String extra.
     */
    public void startActivity(Class<? extends Activity> clazz, String... keyValues) {
        startActivity(newIntent(this, clazz, keyValues));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, OnActivityCallback callback) {
        startActivityForResult(new Intent(this, clazz), callback);
    }

    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        int requestCode = mNextRequestCode++;
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Results of callback starts go to their callback; any other request code (TakePhoto's, a
     * fragment's) goes on to the framework.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback = mActivityCallbacks.get(requestCode);
        if (callback == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        mActivityCallbacks.remove(requestCode);
        callback.onActivityResult(resultCode, data);
    }

    static Intent newIntent(Context context, Class<? extends Activity> clazz, String... keyValues) {
        Intent intent = new Intent(context, clazz);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        return intent;
    }

    /**
     * 页面返回结果的回调
     */
    public interface OnActivityCallback {

        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
