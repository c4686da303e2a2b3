/*
 * Keeps one process-wide list of Weibo accounts, loaded from JSON in the "weibo_accounts"
 * preferences when the instance is first made. Each change through addUser, removeUser or
 * setCurrentUser rewrites the list and the current uid, then notifies the listeners.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The Weibo accounts signed in on this device and which one shares, kept in the app's preferences.
 * Listeners hear of every change.
 */
public class WeiboUserManager extends UserChangeSupport {
    private static final String PREFS = "weibo_accounts";
    private static final String KEY_USERS = "users";
    private static final String KEY_CURRENT = "current_uid";
    private static WeiboUserManager instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private final List<WeiboAccount> users = new ArrayList<>();
    private String currentUid;

    private WeiboUserManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Gson reads the stored JSON array; the "[]" default gives an empty list when nothing was
        // saved yet.
        List<WeiboAccount> saved = gson.fromJson(prefs.getString(KEY_USERS, "[]"),
                new TypeToken<List<WeiboAccount>>() {}.getType());
        if (saved != null) {
            users.addAll(saved);
        }
        currentUid = prefs.getString(KEY_CURRENT, null);
    }

    /**
     * The first caller's context builds the instance; later calls ignore their context argument.
     */
    public static synchronized WeiboUserManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeiboUserManager(context);
        }
        return instance;
    }

    public List<WeiboAccount> getUsers() {
        // Returns the live list; changing it directly skips saving and notification.
        return users;
    }

    /** The account that shares; null when no account is signed in. */
    public WeiboAccount getCurrentUser() {
        for (WeiboAccount user : users) {
            if (TextUtils.equals(user.uid, currentUid)) {
                return user;
            }
        }
        // When currentUid is null or names no listed account, the first account stands in: users
        // [A, B] with current uid X gives A.
        return users.isEmpty() ? null : users.get(0);
    }

    public void setCurrentUser(String uid) {
        // The uid is not checked against the list; an unknown uid makes getCurrentUser fall back
        // to the first account.
        currentUid = uid;
        save();
    }

    /** Adds the account, replacing one with the same uid. */
    public void addUser(WeiboAccount account) {
        for (int i = 0; i < users.size(); i++) {
            if (TextUtils.equals(users.get(i).uid, account.uid)) {
                users.set(i, account);
                save();
                return;
            }
        }
        users.add(account);
        save();
    }

    public void removeUser(WeiboAccount account) {
        for (int i = 0; i < users.size(); i++) {
            if (TextUtils.equals(users.get(i).uid, account.uid)) {
                users.remove(i);
                break;
            }
        }
        if (TextUtils.equals(currentUid, account.uid)) {
            // Removing the current account moves the choice to the first remaining one: [A, B]
            // with B current becomes [A] with A current. An empty list leaves it null.
            currentUid = users.isEmpty() ? null : users.get(0).uid;
        }
        save();
    }

    /** The account a sign-in token stands for; null when the token has no uid. */
    public WeiboAccount getUserByToken(Oauth2AccessToken token) {
        if (token == null || TextUtils.isEmpty(token.getUid())) {
            return null;
        }
        // Builds a new account without adding it; the uid stands in as screen name and the image
        // URL is empty.
        WeiboAccount account = new WeiboAccount();
        account.uid = token.getUid();
        account.screenName = token.getUid();
        account.profileImageUrl = "";
        account.accessToken = token.getAccessToken();
        account.refreshToken = token.getRefreshToken();
        account.expiresTime = token.getExpiresTime();
        return account;
    }

    private void save() {
        // apply writes to disk in the background; listeners run synchronously on the calling
        // thread after the in-memory state has changed.
        prefs.edit().putString(KEY_USERS, gson.toJson(users)).putString(KEY_CURRENT, currentUid).apply();
        notifyUserChanged();
    }
}
