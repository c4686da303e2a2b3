/*
 * Parses the JSON payload of a push notification into display and behavior settings: colors,
 * banner and sticky options, alert switches, an optional proxy block and free-form extras. The
 * string constructor stores the text, builds a JSONObject and runs parseFields. Empty input or any
 * exception sets parseFailed instead of throwing. A subset of the fields is written to and read
 * back from a Parcel in a fixed order, and hasAlertBehavior summarizes the three alert switches.
 */
package com.bytedance.notification.extra;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationExtra implements Parcelable {

    public JSONObject json;
    public String rawJson;
    public ProxyNotificationExtra proxyNotificationExtra;

    public boolean highlightEnabled = false;
    public int notificationColor = Color.WHITE;// 文字底色，默认白色
    public int notificationHeaderColor = Color.TRANSPARENT;// header 文本颜色
    public int notificationTitleColor = Color.TRANSPARENT;// 标题文本颜色
    public int notificationContentColor = Color.TRANSPARENT;// 正文文本颜色

    public boolean sticky = false;
    public boolean onTop = false;
    public int onTopTime = 2;
    public boolean handleBySdk;

    public boolean resetAllTextToBlack; // 重置所有文本为黑色
    public boolean bannerShow = false;// 是否展示 banner 类型的页面
    @BannerType
    public int bannerType = 0;// banner 的type类型
    public boolean bannerHighlight = false;// banner 的高亮信息
    public int bannerColor = Color.WHITE;// banner的底色
    public int bannerHeaderColor = Color.TRANSPARENT;// banner中header的颜色
    public int bannerTitleColor = Color.TRANSPARENT;// banner中title的颜色
    public int bannerContentColor = Color.TRANSPARENT;// banner中正文的颜色
    public double bannerShowDuration = 1.0;
    public String backgroundImage;
    public String bannerBackgroundImage;

    public Bitmap largeIcon;
    public Bitmap smallIcon;

    //解析是否失败
    public boolean parseFailed = false;

    public JSONObject extras;

    // alert behavior
    public boolean useSound;
    public boolean useVibration;
    public boolean brightScreen;

    /**
     * -1 here is the same value as the 0xFFFFFFFF default used in parseFields, because that hex
     * literal is the int -1.
     */
    public int flags = -1;

    public @interface BannerType {
    }

    public PushNotificationExtra(String rawJson) {
        // Null or empty text marks the parse as failed and leaves json and rawJson null.
        if (TextUtils.isEmpty(rawJson)) {
            parseFailed = true;
            return;
        }
        this.rawJson = rawJson;
        try {
            json = new JSONObject(this.rawJson);
            parseFields();
        } catch (Throwable e) {
            // Malformed text makes the JSONObject constructor throw; the exception is caught here,
            // so the object is still created with its field defaults.
            parseFailed = true;
        }
    }

    /**
     * 处理字段
     */
    private void parseFields() {
        if (null == json) {
            parseFailed = true;
            return;
        }

        try {
            // Each opt call falls back to the given default when the key is absent or has the
            // wrong type, so one bad key does not stop the rest; only an unexpected exception
            // reaches the catch below.
            highlightEnabled = json.optBoolean("enable_notification_highlight", false);
            notificationColor = parseColor(json, "notification_color", Color.WHITE);
            backgroundImage = json.optString("notification_background_image");
            bannerBackgroundImage = json.optString("banner_background_image");
            notificationHeaderColor = parseColor(json, "notification_header_color", Color.TRANSPARENT);
            notificationTitleColor = parseColor(json, "notification_title_color", Color.TRANSPARENT);
            notificationContentColor = parseColor(json, "notification_content_color", Color.TRANSPARENT);

            resetAllTextToBlack = json.optBoolean("reset_all_text_to_black", false);
            bannerShow = json.optBoolean("enable_banner_show", false);
            bannerHighlight = json.optBoolean("enable_banner_highlight", false);
            bannerType = json.optInt("banner_type", 0);
            bannerColor = parseColor(json, "banner_color", Color.WHITE);
            bannerHeaderColor = parseColor(json, "banner_header_color", Color.TRANSPARENT);
            bannerTitleColor = parseColor(json, "banner_title_color", Color.TRANSPARENT);
            bannerContentColor = parseColor(json, "banner_content_color", Color.TRANSPARENT);
            bannerShowDuration = json.optDouble("banner_show_duration", 1);

            sticky = json.optBoolean("enable_sticky", false);
            onTop = json.optBoolean("enable_on_top", false);
            onTopTime = json.optInt("on_top_time", 2);

            // handle_by_business overrides handle_by_sdk:
            // {"handle_by_sdk":true,"handle_by_business":true} leaves handleBySdk false, and an
            // empty object leaves it true.
            handleBySdk = json.optBoolean("handle_by_sdk", true);
            if (json.optBoolean("handle_by_business",false)){
                handleBySdk = false;
            }

            JSONObject jsonObject = json.optJSONObject("proxy_notification_info");
            if (jsonObject != null) {
                // proxyNotificationExtra stays null when proxy_notification_info is missing or is
                // not an object.
                proxyNotificationExtra = new ProxyNotificationExtra(jsonObject);
            }
            flags = json.optInt("flags", 0xFFFFFFFF);

            extras = json.optJSONObject("extras");
            if (extras == null) {
                extras = new JSONObject();
            }

            useSound = json.optBoolean("use_sound",false);
            useVibration = json.optBoolean("use_vibration",false);
            brightScreen = json.optBoolean("bright_screen",false);
        } catch (Throwable e) {
            parseFailed = true;
        }
    }

    /**
     * Returns defaultColor unless the key holds a non-empty string that Color.parseColor accepts,
     * such as "#FF0000", which gives 0xFFFF0000. An unknown name or malformed hex throws inside
     * the try and is swallowed, so the default comes back.
     */
    private int parseColor(JSONObject jsonObject, String keyName, int defaultColor) {
        try {
            String value = jsonObject.optString(keyName);
            if (!TextUtils.isEmpty(value)) {
                defaultColor = Color.parseColor(jsonObject.optString(keyName));
            }
        } catch (Throwable ignored) {

        }
        return defaultColor;
    }

    /**
     * True when any of use_sound, use_vibration or bright_screen was true in the payload; each
     * defaults to false when its key is absent.
     */
    public boolean hasAlertBehavior(){
        return useSound || useVibration || brightScreen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reading constructor depends on this exact order and on one byte per boolean. Fields
        // not written here, such as the header, title and content colors, bannerType,
        // proxyNotificationExtra, flags and handleBySdk, come back with their declared initial
        // values.
        dest.writeString(rawJson);
        // A null json is written as an empty string, which the reader cannot parse, so json ends
        // up null in the copy; extras below is handled the same way.
        dest.writeString(json != null ? json.toString() : "");
        dest.writeByte((byte) (this.highlightEnabled ? 1 : 0));
        dest.writeInt(notificationColor);
        dest.writeByte((byte) (this.sticky ? 1 : 0));
        dest.writeByte((byte) (this.onTop ? 1 : 0));
        dest.writeInt(onTopTime);
        dest.writeByte((byte) (this.bannerShow ? 1 : 0));
        dest.writeByte((byte) (this.bannerHighlight ? 1 : 0));
        dest.writeInt(this.bannerColor);
        dest.writeDouble(this.bannerShowDuration);
        dest.writeString(extras != null ? extras.toString() : "");
        dest.writeByte(this.useSound ? (byte) 1 : 0);
        dest.writeByte(this.useVibration ? (byte) 1 : 0);
        dest.writeByte(this.brightScreen ? (byte) 1 : 0);
    }

    /**
     * Reads the values in the order writeToParcel wrote them and does not run parseFields, so
     * parseFailed stays false and only the transported fields are set.
     */
    protected PushNotificationExtra(Parcel in) {
        this.rawJson = in.readString();
        try {
            this.json = new JSONObject(in.readString());
        } catch (JSONException e) {
            //捕获异常
            e.printStackTrace();
        }
        this.highlightEnabled = in.readByte() != 0;
        this.notificationColor = in.readInt();
        this.sticky = in.readByte() != 0;
        this.onTop = in.readByte() != 0;
        this.onTopTime = in.readInt();
        this.bannerShow = in.readByte() != 0;
        this.bannerHighlight = in.readByte() != 0;
        this.bannerColor = in.readInt();
        this.bannerShowDuration = in.readDouble();
        try {
            this.extras = new JSONObject(in.readString());
        } catch (Throwable e) {
            //捕获异常
            e.printStackTrace();
        }
        this.useSound = in.readByte() != 0;
        this.useVibration = in.readByte() != 0;
        this.brightScreen = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PushNotificationExtra> CREATOR = new Parcelable.Creator<PushNotificationExtra>() {
        @Override
        public PushNotificationExtra createFromParcel(Parcel source) {
            return new PushNotificationExtra(source);
        }

        @Override
        public PushNotificationExtra[] newArray(int size) {
            return new PushNotificationExtra[size];
        }
    };
}
