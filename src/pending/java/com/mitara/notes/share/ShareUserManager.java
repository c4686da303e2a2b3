/*
 * Routes user-account operations to the shared WeiboManager instance when built for the WEIBO
 * share type; for any other type every call does nothing and the getters return null. The type is
 * fixed at construction, so that choice is made once per manager.
 */
package com.mitara.notes.share;

import android.content.Context;

import com.mitara.notes.share.ShareManager.ShareType;
import com.mitara.notes.share.weibo.model.UserBean;

import java.util.List;

import unnamed.WeiboManager;

public class ShareUserManager {
    /**
     * Set only for WEIBO and left null otherwise, which is why each method checks type before
     * touching it.
     */
    private WeiboManager weiboManager;
    private ShareType type;

    public static interface OnUserChangeListener {
        public void onUserChanged();
    }

    public ShareUserManager(final Context context, final ShareType type) {
        this.type = type;
        if (type == ShareType.WEIBO) {
            weiboManager = WeiboManager.getInstance(context);
        }
    }

    public void addUser(UserBean user) {
        if (type == ShareType.WEIBO) {
            weiboManager.addUser(user);
        }
    }

    public void updateUser(UserBean user) {
        if (type == ShareType.WEIBO) {
            weiboManager.updateUser(user);
        }
    }

    public UserBean getCurrentUser() {
        if (type == ShareType.WEIBO) {
            return weiboManager.getCurrentUser();
        }
        // Non-WEIBO types have no user store, so callers must handle a null user.
        return null;
    }

    public List<UserBean> getUserList() {
        if (type == ShareType.WEIBO) {
            return weiboManager.getUserList();
        }
        return null;
    }

    public void setUserList(List<UserBean> userList) {
        if (type == ShareType.WEIBO) {
            weiboManager.setUserList(userList);
        }
    }

    public void addUsers(List<UserBean> userList) {
        if (type == ShareType.WEIBO) {
            weiboManager.addUsers(userList);
        }
    }

    public void clearUsers() {
        if (type == ShareType.WEIBO) {
            weiboManager.clearUsers();
        }
    }

    /**
     * For other types the listener is never registered, so onUserChanged will not fire.
     */
    public void setOnUserChangeListener(OnUserChangeListener listener) {
        if (type == ShareType.WEIBO) {
            weiboManager.setOnUserChangeListener(listener);
        }
    }

}
