/*
 * Keeps the Weibo sharing accounts as a process-wide singleton, persisted as a JSON array under
 * sina_weibo_user in shared preferences. The constructor loads and sorts the stored list and runs
 * checkUserToken for accounts without a profile image URL. saveAccessToken turns an OAuth token
 * into a UserBean, merges it by UID, persists the list and checks the first user.
 * applyCurrentToken copies the first sorted user into WeiboTokenStore. Index 0 after sorting is
 * treated as the current user, so which user is current depends on UserBean's ordering.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.mitara.notes.base.R;
import com.mitara.notes.share.AccountStore;
import com.mitara.notes.share.weibo.model.UserBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class WeiboAccountManager {
    private final Context context;
    private AccountStore.UserChangeListener userChangeListener;
    private SharedPreferences preferences;
    /**
     * Created lazily by getInstance and never reset, so the context from the first successful call
     * is the one kept.
     */
    private static WeiboAccountManager instance;
    /**
     * In-memory list; changes reach preferences only through saveUsers or clearAccount.
     */
    private List<UserBean> users = new ArrayList<>();

    private WeiboAccountManager(Context context) {
        this.context = context.getApplicationContext();
        preferences = context.getSharedPreferences("com_mitara_notes",
                Context.MODE_APPEND);
        users = readUserBeansFromPreference();
        // A null result means nothing was stored or parsing failed, so an empty list is used.
        if (null == users) {
            users = new ArrayList<>();
        } else {
            //头像为空的用户，需要额外同步下
            for (UserBean user : users) {
                if (TextUtils.isEmpty(user.profileImageUrl)) {
                    checkUserToken(user);
                }
            }
        }
    }

    /**
     * 从preference中读取所有的分享用户
     */
    private List<UserBean> readUserBeansFromPreference() {
        String userJsonString = "";
        if (null != this.preferences) {
            userJsonString = this.preferences.getString("sina_weibo_user", "");
        }
        NotesErrorLog.verbose("AccessTokenKeeper", "readUserBeansFromPreference " + userJsonString);
        if (TextUtils.isEmpty(userJsonString)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            Type arrType = new TypeToken<ArrayList<UserBean>>() {
            }.getType();
            List<UserBean> userBeans = gson.fromJson(userJsonString, arrType);
            Collections.sort(userBeans);
            for (UserBean ub : userBeans) {
                if (!ub.isVaild()) { // 如果用户有一个失效，则所有用户都失效，全部删除
                    clearAccount();
                    // Returns the field instead of the parsed list, and during construction that
                    // field is still the empty list from its initializer.
                    return users;
                }
            }

            return userBeans;
        } catch (Exception e) {
            // Malformed JSON also wipes the stored accounts and the token store.
            clearAccount();
            Log.e("TAG", "readUserBeansFromPreference error :" + userJsonString, e);
            return null;
        }
    }

    /**
     * 创建用户
     */
    private UserBean createUserBean(Oauth2AccessToken token, boolean isVoice) {
        long now = Calendar.getInstance().getTimeInMillis();
        String named = context.getResources().getString(R.string.sinaweibo_defalut_name);
        if (null == token || TextUtils.isEmpty(token.getAccessToken())) {
            return null;
        }
        // The profile image URL starts empty, so on the next load the constructor runs
        // checkUserToken for this user.
        UserBean user = new UserBean(token.getAccessToken(), token.getUid(),
                token.getExpiresTime(), now, "", named, token.getRefreshToken(), isVoice);
        return user;
    }

    public static WeiboAccountManager getInstance(Context context) {
        // A null context before the first creation makes this return null.
        if (instance == null && context != null) {
            instance = new WeiboAccountManager(context);
        }
        return instance;
    }

    private void addOrUpdateUser(UserBean user) {
        if (null == users) {
            users = new ArrayList<>();
        }

        if (!users.isEmpty()) {
            boolean updated = false;
            // Matching is by UID, and a match refreshes only accessToken, expiresIn and
            // lastUseTime. For example, with a stored UID "1", a new token for "1" updates that
            // entry in place and the count stays the same, while a token for "2" is appended.
            for (UserBean bean : users) {
                if (null != user) {
                    if (null != bean.UID && bean.UID.equals(user.UID)) {
                        bean.accessToken = user.accessToken;
                        bean.expiresIn = user.expiresIn;
                        bean.lastUseTime = user.lastUseTime;
                        updated = true;
                        break;
                    }
                }
            }
            // 没有同UID的用户时追加
            if (!updated) {
                users.add(user);
            }
        } else {
            users.add(user);
        }
        // Re-sorting keeps the current user at index 0.
        Collections.sort(users);
    }

    /**
     * 退出帐号
     */
    public void clearAccount() {
        // Removes only the stored list; the in-memory users list is left unchanged.
        if (null != this.preferences) {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.remove("sina_weibo_user");
            editor.commit();
        }
        WeiboTokenStore.clearToken(context);
    }

    public void removeUser(UserBean bean) {
        int removedPosition = -1;
        int len = users.size();
        if (bean != null) {
            // If several entries share the UID, the last matching index wins, so one entry is
            // removed per call.
            for (int i = 0; i < len; i++) {
                if (TextUtils.equals(users.get(i).UID, bean.UID)) {
                    removedPosition = i;
                }
            }
        }

        if (removedPosition >= 0) {
            users.remove(removedPosition);
            saveUsers(users);
        }

        // Cookies are removed whether or not a user was found.
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
    }

    public void checkUserToken(UserBean user) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setAccessToken(user.accessToken);
        token.setExpiresTime(user.expiresIn);
        new WeiboUserInfoApi(context, "YOUR_WEIBO_APP_KEY", token);
        if (!TextUtils.isEmpty(user.UID)) {
            // The parsed value is discarded; a non-numeric UID throws NumberFormatException.
            Long.parseLong(user.UID);
        }
    }

    /**
     * 获得当前选中的用户
     */
    public UserBean getCurrentUser() {
        // getSortedUsers re-sorts on each call; this returns the first entry, or null when the
        // list is empty.
        if (getSortedUsers().size() > 0) {
            return getSortedUsers().get(0);
        } else {
            return null;
        }
    }
    public List<UserBean> getSortedUsers() {
        // Sorts in place and returns the live list, so callers can change the manager's own list.
        Collections.sort(users);
        return users;
    }

    /**
     * 根据授权信息创建并保存用户
     */
    public void saveAccessToken(Oauth2AccessToken token, boolean isVoice) {
        UserBean user = createUserBean(token, isVoice);
        if (null == user) {
            // A null token or an empty access token leaves everything unchanged.
            return;
        }
        addOrUpdateUser(user);
        saveUsers((users));
        // Index 0 is the first user after sorting, which may not be the user just added.
        checkUserToken(users.get(0));
    }

    /**
     * 批量存储用户
     */
    public synchronized void saveUsers(List<UserBean> users) {
        // The listener is notified before anything is written, even when the list is empty.
        if (null != this.userChangeListener) {
            this.userChangeListener.onUserChanged();
        }
        // An empty list clears the stored accounts and the token instead of writing an empty JSON
        // array.
        if (users.size() == 0) {
            clearAccount();
            return;
        }
        if (null != this.preferences) {
            // Serializes the list passed in, which need not be the field.
            String strJson = new Gson().toJson(users);
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString("sina_weibo_user", strJson);
            editor.commit();
        }
    }

    public void setUsers(List<UserBean> users) {
        // Replaces the in-memory list without persisting it; call saveUsers to store it.
        this.users = users;

    }

    public void applyCurrentToken() {
        List<UserBean> users = getSortedUsers();
        // Copies the current user's access token, expiry, UID and refresh token into
        // WeiboTokenStore.
        if (users != null && !users.isEmpty()) {
            Oauth2AccessToken token = new Oauth2AccessToken();
            token.setAccessToken(users.get(0).accessToken);
            token.setExpiresTime(users.get(0).expiresIn);
            token.setUid(users.get(0).UID);
            token.setRefreshToken(users.get(0).refreshToken);
            WeiboTokenStore.saveToken(context, token);
        }
    }

    public void setOnUserChangeListener(AccountStore.UserChangeListener l) {
        this.userChangeListener = l;
    }
}
