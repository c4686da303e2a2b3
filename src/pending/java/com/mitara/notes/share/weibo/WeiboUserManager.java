/*
 * Keeps the list of signed-in Weibo accounts as one process-wide instance, persisted as Gson JSON
 * under a single SharedPreferences key. Construction reads and validates the stored list, then
 * requests profiles for accounts that lack an image URL. A new OAuth token is turned into a
 * UserBean, merged by UID, sorted, saved and refreshed from the users API. Every public accessor
 * sorts first and treats element 0 as the current account. Each save first notifies the registered
 * change listener, and an empty list wipes both the stored JSON and AccessTokenKeeper.
 */
package com.mitara.notes.share.weibo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.mitara.notes.R;
import com.mitara.notes.share.UserManager;
import com.mitara.notes.share.weibo.model.UserBean;
import com.mitara.notes.share.weibo.openapi.UsersAPI;
import com.mitara.notes.utils.LogTag;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboUserManager{

    private static final String PREFERENCES_NAME = "com_mitara_notes";
    private static final String SINA_USER = "sina_weibo_user";
    private static final String TAG = "AccessTokenKeeper";
    /**
     * Order depends on UserBean's own comparison; index 0 is what getCurrentUser, readSinaUid and
     * updateCurrentUser use.
     */
    private List<UserBean> mUserBeans = new ArrayList<UserBean>();
    private final Context mContext;
    private SharedPreferences mPreferences;
    private UserManager.OnUserChangeListener mUserChangeListener;
    private static WeiboUserManager mWeiboUserManager;

    private WeiboUserManager(Context context){
        mContext = context.getApplicationContext();
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, 32768);
        // A null result covers both "nothing stored" and "stored data failed to parse".
        mUserBeans = readUserBeansFromPreference();
        if(mUserBeans == null){
            mUserBeans = new ArrayList<UserBean>();
        }else {
            for(UserBean userBean: mUserBeans){
                if(TextUtils.isEmpty(userBean.profileImageUrl)) {
                    fetchUserBeanProfile(userBean);
                }
            }
        }
    }

    public void setOnUserChangeListener(UserManager.OnUserChangeListener l){
        mUserChangeListener = l;
    }

    /**
     * Created lazily from the first caller's context; its application context is kept, and
     * contexts passed on later calls are ignored.
     */
    public static WeiboUserManager getInstance(Context context){
        if(mWeiboUserManager == null){
            mWeiboUserManager = new WeiboUserManager(context);
        }
        return mWeiboUserManager;
    }

    /**
     * A token that is null or has an empty access token string is dropped without saving or
     * notifying. Otherwise the profile fetched afterwards is that of whichever account sorts first
     * after the merge.
     */
    public void keepSinaAccessToken(Oauth2AccessToken token, boolean isSsoAuth){
        UserBean newUser = createUserBeanFromToken(token, isSsoAuth);
        if (newUser != null) {
            updateCurrentUserBeanList(newUser);
            saveUserBeans2Profile(mUserBeans);
            fetchUserBeanProfile(mUserBeans.get(0));
        }
    }

    /**
     * An existing account with the same UID keeps its screen name and image and only takes the new
     * token, expiry and last-use time. A new account, including one with a null UID, is appended.
     * Sorting follows either way.
     */
    private void updateCurrentUserBeanList(UserBean newUser){
        if(mUserBeans == null){
            mUserBeans = new ArrayList<UserBean>();
        }
        if(!mUserBeans.isEmpty()){
            boolean hasBeenAdd = false;

            for (UserBean user : mUserBeans) {
                if (newUser != null && user.UID != null && user.UID.equals(newUser.UID)) {
                    user.accessToken = newUser.accessToken;
                    user.expiresIn = newUser.expiresIn;
                    user.lastUseTime = newUser.lastUseTime;
                    hasBeenAdd = true;
                    break;
                }
            }
            if(!hasBeenAdd){
                mUserBeans.add(newUser);
            }
        }else {
            mUserBeans.add(newUser);
        }
        Collections.sort(mUserBeans);
    }

    /**
     * The empty image URL makes the constructor request this account's profile again on the next
     * start if the fetch never finishes.
     */
    private UserBean createUserBeanFromToken(Oauth2AccessToken newToken, boolean isSsoAuth) {
        long lastUsedTime = Calendar.getInstance().getTimeInMillis();
        String defaultName = mContext.getResources().getString(R.string.sinaweibo_defalut_name);
        UserBean newUser = null;
        if (newToken != null && !TextUtils.isEmpty(newToken.getToken())) {
            newUser = new UserBean(newToken.getToken(), newToken.getUid(), newToken.getExpiresTime(), lastUsedTime, "",
                    defaultName, newToken.getRefreshToken(), isSsoAuth);
        }
        return newUser;
    }

    /**
     * The listener is told before the data is written, so a listener that reads preferences right
     * away still sees the old JSON. commit writes synchronously.
     */
    public synchronized void saveUserBeans2Profile(List<UserBean> userBeans) {
        if (mUserChangeListener != null) {
            mUserChangeListener.onUserChanged();
        }
        if(userBeans.size() == 0){
            clear();
        }else {
            Gson gson = new Gson();
            String userBeansJson = gson.toJson(userBeans);
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(SINA_USER, userBeansJson);
            editor.commit();
        }
    }

    /**
     * Returns null when nothing is stored or on any exception; in both cases the constructor
     * substitutes an empty list.
     */
    private List<UserBean> readUserBeansFromPreference(){
        List<UserBean> usersbeans = null;
        String userBeanJsonString = mPreferences.getString(SINA_USER, "");
        LogTag.d(TAG, "readUserBeansFromPreference");
        if (TextUtils.isEmpty(userBeanJsonString)) {
            return usersbeans;
        }

        try {
            Gson gson = new Gson();
            usersbeans = gson.fromJson(userBeanJsonString,
                    new TypeToken<ArrayList<UserBean>>(){}.getType());
            Collections.sort(usersbeans);
            for(UserBean userBean: usersbeans){
                if(userBean.isVaild()){
                    continue;
                }else {
                    // One invalid entry discards the whole stored list and returns the in-memory
                    // list instead, which during construction is still the empty list created with
                    // the field.
                    clear();
                    usersbeans = mUserBeans;
                    break;
                }
            }
        } catch (Exception e) {
            clear();
            Log.e("TAG",  "readUserBeansFromPreference error", e);
            usersbeans = null;
        }
        return usersbeans;
    }


    public void setUsers(List<UserBean> users) {
        mUserBeans = users;
    }

    /**
     * Assumes at least one account; on an empty list get(0) throws IndexOutOfBoundsException.
     */
    public String readSinaUid() {
        String uid = mUserBeans.get(0).UID;
        return uid;
    }

    /**
     * If several entries share the UID, only the last one found is removed. WebView cookies are
     * wiped even when no account matches or the user is null.
     */
    public void clearSinaInfo(UserBean user) {
        int rmLocation = -1;
        int size = mUserBeans.size();
        if (user != null) {
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(mUserBeans.get(i).UID, user.UID)) {
                    rmLocation = i;
                }
            }
        }
        if (rmLocation >= 0) {
            mUserBeans.remove(rmLocation);
            saveUserBeans2Profile(mUserBeans);
        }

        CookieSyncManager.createInstance(mContext.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    public void clear() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(SINA_USER);
        editor.commit();
        AccessTokenKeeper.clear(mContext);
    }

    public List<UserBean> getSinaUsers() {
        Collections.sort(mUserBeans);
        return mUserBeans;
    }

    /**
     * Returns the first account after sorting, or null when there are none.
     */
    public UserBean getCurrentUser() {
        return getSinaUsers().size() > 0 ? getSinaUsers().get(0) : null;
    }

    /**
     * Copies the current account's token, expiry, UID and refresh token into AccessTokenKeeper so
     * code reading from there uses this account.
     */
    public void updateCurrentUser() {
        List<UserBean> userBeans = getSinaUsers();
        if(userBeans != null && !userBeans.isEmpty()){
            Oauth2AccessToken oAuth = new Oauth2AccessToken();
            oAuth.setToken(userBeans.get(0).accessToken);
            oAuth.setExpiresTime(userBeans.get(0).expiresIn);
            oAuth.setUid(userBeans.get(0).UID);
            oAuth.setRefreshToken(userBeans.get(0).refreshToken);
            AccessTokenKeeper.writeAccessToken(mContext, oAuth);
        }
    }

    /**
     * An empty UID is sent as 0; a non-numeric UID throws NumberFormatException before any request
     * is made.
     */
    public void fetchUserBeanProfile(final UserBean userBean) {
        final Oauth2AccessToken oAuth = new Oauth2AccessToken();
        oAuth.setToken(userBean.accessToken);
        oAuth.setExpiresTime(userBean.expiresIn);
        UsersAPI usersAPI = new UsersAPI(mContext, WeiboConstants.SINA_APP_KEY, oAuth);
        long uid = 0;
        if (!TextUtils.isEmpty(userBean.UID)) {
            uid = Long.parseLong(userBean.UID);
        }
        // The reply arrives asynchronously and updates the bean in place. The whole mUserBeans
        // list is then saved, so the update persists only if this bean is still in that list. A
        // reply lacking either field leaves the bean unchanged. API errors are ignored.
        usersAPI.show(uid , new RequestListener() {
            @Override
            public void onComplete(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String screenName = jsonObject.getString("screen_name");
                    String imageFile = jsonObject.getString("profile_image_url");
                    userBean.profileImageUrl = imageFile;
                    userBean.screenName = screenName;
                    saveUserBeans2Profile(mUserBeans);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onWeiboException(WeiboException e) {
            }
        });
    }
}
