// Stand-in for the account SDK's bound third-party platform record
// (com.ss.android.account.model2.BDAccountPlatformEntity): plain fields the app reads and copies.
package com.ss.android.account.model2;

public class BDAccountPlatformEntity {
    public final String mName;
    public long mPlatformId;
    public String mNickname = "";
    public String mAvatar = "";
    public String mPlatformUid = "";
    public String mSecPlatformUid = "";
    public long mExpire;
    public long mExpireIn;
    public boolean mLogin;
    public long mUserId;
    public long mModifyTime;
    public String mAccessToken;
    public String mOpenId;
    public String mScope;
    public String mExtra;

    public BDAccountPlatformEntity(String name) {
        this.mName = name;
    }
}
