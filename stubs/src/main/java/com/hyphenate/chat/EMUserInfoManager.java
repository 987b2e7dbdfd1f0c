// Stand-in for the IM SDK (sign-in and message service, not rebuilt): keeps each account's nickname and avatar, as the service keeps them.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMUserInfoManager {

    private final Map<String, EMUserInfo> profiles = new HashMap<>();

    /** The signed-in account's profile, made on first use. */
    private EMUserInfo own() {
        String current = EMClient.getInstance().getCurrentUser();
        return profiles.computeIfAbsent(current, id -> {
            EMUserInfo info = new EMUserInfo();
            info.setUserId(id);
            return info;
        });
    }

    public void updateOwnInfo(EMUserInfo info, EMValueCallBack<EMUserInfo> callback) {
        EMUserInfo own = own();
        own.setNickName(info.getNickName());
        own.setAvatarUrl(info.getAvatarUrl());
        if (callback != null) {
            callback.onSuccess(own);
        }
    }

    public void updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType type, String value, EMValueCallBack<EMUserInfo> callback) {
        EMUserInfo own = own();
        if (type == EMUserInfo.EMUserInfoType.NICKNAME) {
            own.setNickName(value);
        } else {
            own.setAvatarUrl(value);
        }
        if (callback != null) {
            callback.onSuccess(own);
        }
    }

    /** Answers each id with the profile that account set; an account that set none gets just the id. */
    public void fetchUserInfoByUserId(String[] userIds, EMValueCallBack<Map<String, EMUserInfo>> callback) {
        Map<String, EMUserInfo> result = new HashMap<>();
        for (String id : userIds) {
            EMUserInfo info = new EMUserInfo();
            info.setUserId(id);
            EMUserInfo set = profiles.get(id);
            if (set != null) {
                info.setNickName(set.getNickName());
                info.setAvatarUrl(set.getAvatarUrl());
            }
            result.put(id, info);
        }
        callback.onSuccess(result);
    }
}
