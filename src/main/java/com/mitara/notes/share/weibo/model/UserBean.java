/*
 * Holds one account's login data and profile fields, and orders accounts by how recently they were
 * used.
 */
package com.mitara.notes.share.weibo.model;

import android.text.TextUtils;

public class UserBean implements Comparable<UserBean> {

    public String accessToken;
    public String UID;
    public long expiresIn;
    public boolean isSsoAuth;

    public long lastUseTime;
    public String profileImageUrl;
    public String screenName;
    public String refreshToken;


    public UserBean(final String accessToken, final String UID, final long expiresIn,
            final long lastUseTime, final String profileImageUrl, final String screenName,
            final String refreshToken, final boolean isSsoAuth) {
        this.accessToken = accessToken;
        this.UID = UID;
        this.expiresIn = expiresIn;
        this.lastUseTime = lastUseTime;
        this.profileImageUrl = profileImageUrl;
        this.screenName = screenName;
        this.refreshToken = refreshToken;
        this.isSsoAuth = isSsoAuth;
    }

    public boolean isVaild() {
        // Returns false only when all six checked fields are empty or zero; refreshToken and
        // isSsoAuth are not checked. One set field is enough, so a bean with only screenName "a"
        // counts as valid.
        if (TextUtils.isEmpty(UID) && TextUtils.isEmpty(accessToken)
                && expiresIn == 0
                && lastUseTime == 0
                && TextUtils.isEmpty(profileImageUrl)
                && TextUtils.isEmpty(screenName)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int compareTo(UserBean obj) {
        // Sorts in descending lastUseTime order. For example, 200 against 100 returns -1, so the
        // account used most recently comes first.
        if (this.lastUseTime > obj.lastUseTime) {
            return -1;
        } else if (this.lastUseTime < obj.lastUseTime) {
            return 1;
        } else {
            return 0;
        }
    }
}
