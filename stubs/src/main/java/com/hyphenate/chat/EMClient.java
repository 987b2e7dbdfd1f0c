// Stand-in for the IM SDK (sign-in and message service, not rebuilt): no server; each account's messages and profile kept in memory for the process.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMUserInfoManager userInfoManager = new EMUserInfoManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        // Nothing to set up: there is no server and everything stays in memory.
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Any non-empty account and password sign in; the connection listeners are then told. */
    public void login(String userName, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(userName)) {
            callback.onError(EMError.INVALID_USER_NAME, "user name is empty");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            callback.onError(EMError.INVALID_PASSWORD, "password is empty");
            return;
        }
        currentUser = userName;
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMUserInfoManager userInfoManager() {
        return userInfoManager;
    }
}
