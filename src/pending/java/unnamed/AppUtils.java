/*
 * Static helpers for JSON comparison and removal, cookie lookup, time formatting and opening an
 * SMS composer. getCookieKeysForUrl reduces a URL to its host. getCookieKeys and getCookieValue
 * both read cookies through getCookies, which fetches the raw cookie string via
 * ParamsProviderBridge and splits it on semicolons into trimmed name=value entries. deepEquals
 * hands JSONObject values to jsonEquals, which recurses into nested objects.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;

import com.ss.android.token.TTTokenManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppUtils {

    /**
     * Changes and returns the same array; JSONArray.remove returns null for an out-of-range
     * position, so a bad index leaves the array as it was.
     */
    public static JSONArray removeJsonItem(@NonNull JSONArray jsonArray, int position) throws JSONException {
        jsonArray.remove(position);
        return jsonArray;
    }

    /**
     * 判断两个对象内容是否相同
     * 支持String等各个基本类型和简单类型，以及Json对象。不支持普通对象。
     */
    public static boolean deepEquals(Object o1, Object o2) {
        // The same reference, including both null, is equal; a single null is not; different
        // runtime classes never match, so Integer 1 and Long 1 differ.
        if (o1 == o2) {
            return true;
        } else if (o1 != null && o2 != null) {
            if (o1.getClass() != o2.getClass()) {
                return false;
            } else {
                // JSONObject does not override equals, so its content is compared through
                // jsonEquals; every other type uses its own equals.
                return o1 instanceof JSONObject ? jsonEquals((JSONObject) o1, (JSONObject) o2) : o1.equals(o2);
            }
        } else {
            return false;
        }
    }

    /**
     * Any Throwable, such as getInstance failing before createInstance, is printed and swallowed.
     */
    public static void flushCookies() {
        try {
            CookieSyncManager.getInstance().sync();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得Cookie名称字符串，格式为"cookie1,cookie2,..."
     */
    public static String getCookieKeys(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        String[] content = getCookies(domain);
        if (content == null || content.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int size = 0;
        // Example: "a=1; b=2; c" gives "a,b", because "c" and an entry like "x=" split into one
        // part and are skipped; size decides whether a comma goes first.
        for (String c : content) {
            if (!TextUtils.isEmpty(c)) {
                String[] keyAndValue = c.split("=");
                //是有效的
                if (keyAndValue.length >= 2) {
                    if (size > 0) {
                        sb.append(",");
                    }
                    String key = keyAndValue[0];
                    sb.append(key.trim());
                    size++;
                }
            }
        }
        return sb.toString();
    }

    public static String getCookieKeysForUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            // Only the host is used; a URL with no host gives null, which getCookieKeys turns into
            // "".
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            TTTokenManager.log("Utils", String.format("getAllCookieForDomainKeys, domain for %s is %s", url, host));
            return getCookieKeys(host);
        }
    }

    public static String formatTime(long milliSeconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        return format.format(new Date(milliSeconds));
    }

    public static String[] getCookies(String domain) {
        String cookieString = null;

        try {
            cookieString = (String) ParamsProviderBridge.callApi((Object) null,
                    "CookieManager", "getCookie", new Object[]{domain});
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String[] content = null;
        // A null or empty cookie string gives a null array, not an empty one, so callers check
        // both.
        if (!TextUtils.isEmpty(cookieString)) {
            content = cookieString.split(";");
        }

        if (content != null) {
            for (int i = 0; i < content.length; ++i) {
                if (content[i] != null) {
                    content[i] = content[i].trim();
                }
            }
        }

        return content;
    }

    /**
     * 获得指定Cookie的值
     *
     * @param cookieName Cookie名称
     * @return 无值时返回空字符串
     */
    public static String getCookieValue(String domain, String cookieName) {
        // Returns the value of the first entry whose trimmed name matches case-insensitively;
        // "SID=abc" matches sid and gives abc, while "t=a=b" gives only a.
        String[] content = getCookies(domain);
        if (content == null || content.length == 0) {
            return "";
        }
        for (String c : content) {
            if (!TextUtils.isEmpty(c)) {
                String[] keyAndValue = c.split("=");
                //是有效的
                if (keyAndValue.length >= 2) {
                    String key = keyAndValue[0];
                    if (key != null && key.trim().equalsIgnoreCase(cookieName)) {
                        return keyAndValue[1];
                    }
                }
            }
        }
        return "";
    }

    public static boolean jsonEquals(JSONObject object1, JSONObject object2) {
        if (object1 == object2) {
            return true;
        } else if (object1 == null || object2 == null) {
            return false;
        } else if (object1.length() != object2.length()) {
            return false;
        } else {
            Iterator si = object1.keys();

            while (si.hasNext()) {
                String sk = (String) si.next();
                Object v1 = object1.opt(sk);
                Object v2 = object2.opt(sk);
                // opt returns null for an absent key; with equal key counts, finding every key
                // means the key sets match.
                if (v2 == null) {
                    return false;
                }

                // Values must share a runtime class, so a number stored as Integer in one object
                // and Long in the other compares unequal.
                if (v1.getClass() != v2.getClass()) {
                    return false;
                }

                if (v1 instanceof JSONObject) {
                    if (!jsonEquals((JSONObject) v1, (JSONObject) v2)) {
                        return false;
                    }
                } else if (!v1.equals(v2)) {
                    return false;
                }
            }

            return true;
        }
    }

    public static boolean sendSms(Context context, String targetNumber, String smsText) {
        Intent intentSms = new Intent("android.intent.action.SENDTO", Uri.parse(String.format("smsto:%s", targetNumber)));
        intentSms.putExtra("sms_body", smsText);
        String pkg = Telephony.Sms.getDefaultSmsPackage(context);
        // Pins the default SMS app when there is one; otherwise the system picks the handler.
        if (!TextUtils.isEmpty(pkg)) {
            intentSms.setPackage(pkg);
        }

        // A failure to start, such as ActivityNotFoundException, is logged and returned as false.
        try {
            context.startActivity(intentSms);
            return true;
        } catch (Exception e) {
            Log.d("Utils", "sendSms: 失败, 无法打开系统发送短信activity, exception=" + Log.getStackTraceString(e));
            return false;
        }
    }

}
