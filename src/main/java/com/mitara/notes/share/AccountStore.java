/*
 * Account storage picked by share type, passing calls on to the WeiboAccountManager obtained for
 * WEIBO. For any other type, weiboStore stays null, every method checks the type first, getters
 * return null and setters do nothing.
 */
package com.mitara.notes.share;

import android.content.Context;

import com.mitara.notes.share.weibo.model.UserBean;

import java.util.List;

import unnamed.WeiboAccountManager;

public class AccountStore {
    public interface UserChangeListener {
        void onUserChanged();
    }

    private ShareManager.ShareType shareType;

    /**
     * Set only in the constructor, and only for WEIBO, so it is null for every other share type.
     */
    private WeiboAccountManager weiboStore;

    public AccountStore(final Context context, final ShareManager.ShareType shareType) {
        this.shareType = shareType;
        if (shareType == ShareManager.ShareType.WEIBO) {
            weiboStore = WeiboAccountManager.getInstance(context);
        }
    }

    public void deleteUser(UserBean userBean) {
        if (shareType == ShareManager.ShareType.WEIBO) {
            weiboStore.removeUser(userBean);
        }
    }

    public void setCurrentUser(final UserBean currentUser) {
        if (shareType == ShareManager.ShareType.WEIBO) {
            // Passes the user to the Weibo store's checkUserToken. Nothing else is done here.
            weiboStore.checkUserToken(currentUser);
        }
    }

    public UserBean getCurrentUser() {
        if (shareType == ShareManager.ShareType.WEIBO) {
            return weiboStore.getCurrentUser();
        } else {
            return null;
        }
    }

    public List<UserBean> getUsers() {
        if (shareType == ShareManager.ShareType.WEIBO) {
            // Returns the Weibo store's getSortedUsers list. For any other type the result is
            // null, not an empty list.
            return weiboStore.getSortedUsers();
        } else {
            return null;
        }
    }

    public void setUsers(final List<UserBean> users) {
        if (shareType == ShareManager.ShareType.WEIBO) {
            weiboStore.setUsers(users);
        }
    }

    public void appendUsers(final List<UserBean> users) {
        if (shareType == ShareManager.ShareType.WEIBO) {
            // Passes the list to the Weibo store's saveUsers, while setUsers above uses setUsers.
            weiboStore.saveUsers(users);
        }
    }

    public void reloadUsers() {
        if (shareType == ShareManager.ShareType.WEIBO) {
            weiboStore.applyCurrentToken();
        }
    }

    /**
     * A listener registered here is stored by the Weibo store. Passing null, as onDestroy does,
     * unregisters it.
     */
    public void setOnUserChangeListener(final UserChangeListener onUserChangeListener) {
        if (shareType == ShareManager.ShareType.WEIBO) {
            weiboStore.setOnUserChangeListener(onUserChangeListener);
        }
    }
}
