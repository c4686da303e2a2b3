/*
 * Wraps a private SharedPreferences file named "smartisan_note" that stores when the recommend
 * card, the login guide and the VIP-expiry prompts were last handled. VIP keys are scoped per user
 * by appending the userId to the key name. Paired values are stored as one string joined by ":"
 * and split on read. The single instance is created lazily by getInstance, so every access goes
 * through it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class NotePrefs {

    private static NotePrefs instance;
    private SharedPreferences prefs;

    /**
     * Only the context from the first call is used to open the preferences; contexts passed later
     * are ignored.
     */
    public static NotePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new NotePrefs();
            instance.initPrefs(context);
        }
        return instance;
    }

    private NotePrefs() {
    }

    private void initPrefs(Context context) {
        prefs = context.getSharedPreferences("smartisan_note", Context.MODE_PRIVATE);
    }

    public void saveRecommendCardTime(String todayTime, String guideTime) {
        // Stored as "today:guide", which getRecommendCardTime splits back into two parts as long
        // as neither part contains a colon.
        prefs.edit().putString("recommend_card_time", todayTime + ":" + guideTime).apply();
    }

    public String getGuideLoginShowTime() {
        return prefs.getString("guide_login_show_time", "");
    }

    public String[] getRecommendCardTime() {
        String cardTimeStr = prefs.getString("recommend_card_time", "");
        if (TextUtils.isEmpty(cardTimeStr)) {
            // With nothing stored, callers get {"0","0"} rather than a one-element array from
            // splitting an empty string.
            return new String[]{"0", "0"};
        }
        return cardTimeStr.split(":");
    }

    public String[] getVipExpiryUserTime(long userId) {
        // The key for userId 42 is "vip_expiry_user_time42"; the read is repeated below to get the
        // value to split.
        if (TextUtils.isEmpty(prefs.getString("vip_expiry_user_time" + userId, ""))) {
            return new String[]{"0", "0"};
        }
        return prefs.getString("vip_expiry_user_time" + userId, "").split(":");
    }

    public boolean hasVipExpiryCloseTime(long userId) {
        // Only whether a non-empty close date exists matters here, not its value.
        return !TextUtils.isEmpty(prefs.getString("vip_expiry_close_time" + userId, ""));
    }

    public String getVipExpiryShowTime(long userId) {
        return prefs.getString("vip_expiry_show_time" + userId, "");
    }

    public void saveGuideLoginShowTime(String guideTime) {
        prefs.edit().putString("guide_login_show_time", guideTime).apply();
    }

    public void saveVipExpiryUserTime(long userId, int time) {
        // The value begins with the userId itself, so userId 42 and time 3 store "42:3" and are
        // read back as {"42","3"}.
        prefs.edit().putString("vip_expiry_user_time" + userId, userId + ":" + time).apply();
    }

    public void saveVipExpiryCloseTime(long userId, String date) {
        prefs.edit().putString("vip_expiry_close_time" + userId, date).apply();
    }

    public void saveVipExpiryShowTime(long userId, String date) {
        prefs.edit().putString("vip_expiry_show_time" + userId, date).apply();
    }
}
