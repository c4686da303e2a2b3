/*
 * Provides the CSRF token, read from one of two cookie names for a URL or from a value kept in
 * SharedPreferences. The stored value is loaded lazily once an application context is available.
 * It is cached in a static field that saveToken updates together with the preferences.
 * getTokenWithStatus and getTokenSource report which source supplied a token.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.token.TTTokenManager;

/**
 * CSRF Token 管理器
 * <ul>
 * <li>优先从 Cookie 中获取 token</li>
 * <li>其次从 SharedPreferences 中获取 token</li>
 * </ul>
 */
public class CsrfTokenManager {
    private final static String KEY_TOKEN = "csrf_token";
    private static String csrfToken;
    private static SharedPreferences prefs;
    /**
     * Set only after a successful load; it is volatile so the unlocked first check in ensureLoaded
     * sees the write.
     */
    private static volatile boolean initialized;

    /**
     * 获取规则参考 {@link CookieUtils#getCookieValue}
     */
    public static String getTokenFromCookie(String url) {
        String cookieValue = CookieUtils.getCookieValue(url, "passport_csrf_token");
        // Falls back to the default-named cookie only when the first cookie is empty.
        if (TextUtils.isEmpty(cookieValue)) {
            cookieValue = CookieUtils.getCookieValue(url, "passport_csrf_token_default");
        }
        return cookieValue;
    }

    public static String getToken() {
        ensureLoaded();
        return csrfToken;
    }

    /**
     * csrf_token 来源
     */
    public static String getTokenSource() {
        String source = "none";
        // The stored side comes from the cached value, and the cookie side from the cookie for
        // TTTokenManager's host.
        boolean noSp = TextUtils.isEmpty(getToken());
        String cookieValue = getTokenFromCookie(TTTokenManager.getHost());
        boolean noCookie = TextUtils.isEmpty(cookieValue);
        if (!noSp && !noCookie) {
            source = "both";
        } else if (!noSp) {
            source = "sp";
        } else if (!noCookie) {
            source = "cookie";
        }
        return source;
    }

    public static void saveToken(String token) {
        ensureLoaded();
        // Empty tokens and the value already cached are ignored, and the preference write is
        // asynchronous through apply.
        if (!TextUtils.isEmpty(token) && !TextUtils.equals(token, csrfToken)) {
            csrfToken = token;
            if (prefs != null) {
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
        }
    }

    public static boolean hasToken() {
        ensureLoaded();
        return !TextUtils.isEmpty(csrfToken);
    }

    public static void ensureLoaded() {
        if (initialized) {
            return;
        }
        synchronized (CsrfTokenManager.class) {
            if (initialized) {
                return;
            }
            Context context = TTTokenManager.getApplicationContext();
            // Without a context the flag stays false, so the load is retried on a later call and
            // the token stays null until then.
            if (context == null) {
                return;
            }
            prefs = context.getSharedPreferences("CsrfTokenManager_sp", Context.MODE_PRIVATE);
            csrfToken = prefs.getString(KEY_TOKEN, null);

            initialized = true;
        }
    }

    /**
     * 返回 token 及其来源：1 为 Cookie，-2 为 SharedPreferences，0 为无
     *
     * @param url 请求地址，用于读取 Cookie
     */
    public static Pair<Integer, String> getTokenWithStatus(String url) {
        String token = null;
        int status = 0;

        // The cookie takes priority over the stored token. With neither present, status 0 is
        // returned along with the empty result of the stored lookup.
        token = CsrfTokenManager.getTokenFromCookie(url);
        if (!TextUtils.isEmpty(token)) {
            status = 1;
        } else {
            token = CsrfTokenManager.getToken();
            if (!TextUtils.isEmpty(token)) {
                status = -2;
            }
        }
        return new Pair<Integer, String>(status, token);
    }
}
