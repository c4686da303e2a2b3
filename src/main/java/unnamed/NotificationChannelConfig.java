/*
 * Holds the settings of one notification channel as plain fields, filled either from a platform
 * NotificationChannel or from a JSONObject, and exposes them through getters. toJson writes the
 * fields back under the same keys the JSONObject constructor reads, so a channel can be stored as
 * JSON and rebuilt later; sound is set only by the JSON constructor.
 */
package unnamed;

import android.app.NotificationChannel;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationChannelConfig {
    private String id;
    private String name;
    private int importance;
    private boolean bypassDnd;
    private int lockscreenVisibility;
    private boolean lights;
    private boolean vibration;
    private boolean showBadge;
    /**
     * Starts true and only the JSON constructor can change it, from the "enable" key, so configs
     * read from a channel always report enabled.
     */
    private boolean enabled = true;
    private String description;
    private String sound;
    private JSONObject channelFields;

    public NotificationChannelConfig(NotificationChannel channel) {
        id = channel.getId();
        // String.valueOf turns a null channel name into the text "null" rather than leaving the
        // field null.
        name = String.valueOf(channel.getName());
        importance = channel.getImportance();
        bypassDnd = channel.canBypassDnd();
        lockscreenVisibility = channel.getLockscreenVisibility();
        lights = channel.shouldShowLights();
        vibration = channel.shouldVibrate();
        showBadge = channel.canShowBadge();
        description = channel.getDescription();
        channelFields = new JSONObject();
    }

    /**
     * Each missing key falls back to a default: optString yields an empty string and optInt and
     * optBoolean the given fallback, so an empty object gives importance 3, lockscreenVisibility
     * -1 and true for every boolean flag.
     */
    public NotificationChannelConfig(JSONObject channel) {
        id = channel.optString("id");
        name = channel.optString("name");
        importance = channel.optInt("importance", 3);
        bypassDnd = channel.optBoolean("bypassDnd", true);
        lockscreenVisibility = channel.optInt("lockscreenVisibility", -1);
        lights = channel.optBoolean("lights", true);
        vibration = channel.optBoolean("vibration", true);
        showBadge = channel.optBoolean("showBadge", true);
        enabled = channel.optBoolean("enable", true);
        description = channel.optString("desc");
        sound = channel.optString("sound");
        channelFields = channel.optJSONObject("channel_fields");
        // optJSONObject returns null when "channel_fields" is absent or not an object; the empty
        // object keeps getChannelFields from returning null.
        if (channelFields == null) {
            channelFields = new JSONObject();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isBypassDnd() {
        return bypassDnd;
    }

    /**
     * Returns the stored object itself, so changes made by the caller show up here and in later
     * toJson output.
     */
    public JSONObject getChannelFields() {
        return channelFields;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public int getLockscreenVisibility() {
        return lockscreenVisibility;
    }

    public int getImportance() {
        return importance;
    }

    public String getName() {
        return name;
    }

    public String getSound() {
        return sound;
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public boolean isLights() {
        return lights;
    }

    public boolean isVibration() {
        return vibration;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", getId());
        jsonObject.put("name", getName());
        jsonObject.put("importance", getImportance());
        jsonObject.put("bypassDnd", isBypassDnd());
        jsonObject.put("lockscreenVisibility", getLockscreenVisibility());
        jsonObject.put("lights", isLights());
        jsonObject.put("vibration", isVibration());
        jsonObject.put("showBadge", isShowBadge());
        jsonObject.put("enable", isEnabled());
        // A null description, possible for configs built from a channel, makes put remove the
        // "desc" key instead of storing a value.
        jsonObject.put("desc", getDescription());
        jsonObject.put("channel_fields", getChannelFields());
        return jsonObject;
    }
}
