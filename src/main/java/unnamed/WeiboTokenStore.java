/*
 * Saves the uid, access token, refresh token and expiry of one Oauth2AccessToken under four keys
 * of the "weibo_token" preferences, and rebuilds a token from them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the last Weibo access token in the app's preferences.
 */
public class WeiboTokenStore {
    private static final String PREFS = "weibo_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_REFRESH = "refresh_token";
    private static final String KEY_EXPIRES = "expires_time";

    /**
     * Goes through the application context, so any Context given reaches the same preferences
     * file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveToken(Context context, Oauth2AccessToken token) {
        // A null context or token saves nothing and keeps the old values.
        if (context == null || token == null) {
            return;
        }
        prefs(context).edit()
                .putString(KEY_UID, token.getUid())
                .putString(KEY_TOKEN, token.getAccessToken())
                .putString(KEY_REFRESH, token.getRefreshToken())
                .putLong(KEY_EXPIRES, token.getExpiresTime())
                .apply();
    }

    /** Returns the stored token, with empty fields when none was saved. */
    public static Oauth2AccessToken getToken(Context context) {
        SharedPreferences sp = prefs(context);
        // Never null: a fresh token is filled from the preferences, so emptiness must be checked
        // through hasToken or the uid.
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(sp.getString(KEY_UID, ""));
        token.setAccessToken(sp.getString(KEY_TOKEN, ""));
        token.setRefreshToken(sp.getString(KEY_REFRESH, ""));
        token.setExpiresTime(sp.getLong(KEY_EXPIRES, 0));
        return token;
    }

    public static boolean hasToken(Context context) {
        // Only the access token counts; a saved uid or refresh token without it reads as no token.
        return !TextUtils.isEmpty(prefs(context).getString(KEY_TOKEN, null));
    }

    public static void clearToken(Context context) {
        // Clears the whole preferences file, all four keys.
        prefs(context).edit().clear().apply();
    }
}
