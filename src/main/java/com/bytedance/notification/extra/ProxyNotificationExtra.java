/*
 * Wraps a JSON object describing a proxied notification, copying its keys into public fields when
 * it is built and moving a subset of them across a Parcel. The JSON constructor keeps the object,
 * caches its text in rawJson, then calls parseFields. The Parcel constructor reads back, in the
 * same order, exactly the values writeToParcel wrote. isPartnerProxy decides from the parsed
 * proxyType and partner fields.
 */
package com.bytedance.notification.extra;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ProxyNotificationExtra implements Parcelable {

    private JSONObject json;
    private String rawJson;

    public boolean forceUpdateIcon;
    public String iconUrl;
    public JSONObject extras;
    public String targetPkg;
    public String targetAppName;
    public String pkg;
    public String opPkg;
    public int originApp;
    public int targetApp;
    public int sender;
    public int proxyType;
    public JSONObject partner;

    /**
     * A null json leaves every field at its Java default (false, 0, null), because parseFields
     * returns at once; rawJson also stays null.
     */
    public ProxyNotificationExtra(JSONObject json) {
        this.json = json;
        if (json != null) {
            rawJson = json.toString();
        }
        parseFields();
    }

    private void parseFields() {
        if (json == null) {
            return;
        }
        forceUpdateIcon = json.optBoolean("force_update_icon");
        // Absent keys give -1 for these three ids, while proxyType below defaults to 0; the
        // optString calls give an empty string, not null, for absent keys.
        originApp = json.optInt("origin_app", -1);
        targetApp = json.optInt("target_app", -1);
        sender = json.optInt("sender", -1);
        iconUrl = json.optString("icon_url");
        extras = json.optJSONObject("extras");
        // After a parse, extras is non-null: an absent or non-object value becomes an empty
        // object.
        if (extras == null) {
            extras = new JSONObject();
        }
        targetPkg = json.optString("target_pkg");
        targetAppName = json.optString("target_app_name");
        pkg = json.optString("pkg");
        opPkg = json.optString("op_pkg");
        proxyType = json.optInt("proxy_type", 0);
        partner = json.optJSONObject("partner");
    }

    /**
     * True only when proxy_type was 1 and partner held a JSON object; for example, proxy_type 1
     * without a partner key gives false.
     */
    public boolean isPartnerProxy() {
        if (proxyType != 1) {
            return false;
        }
        return partner != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reading constructor must consume these in this exact order: rawJson, the flag as a
        // 0/1 int, the icon URL, the extras text, four package and name strings, then three ints.
        dest.writeString(this.rawJson);
        dest.writeInt(this.forceUpdateIcon ? 1 : 0);
        dest.writeString(this.iconUrl);
        dest.writeString(this.extras.toString());
        dest.writeString(this.targetPkg);
        dest.writeString(this.targetAppName);
        dest.writeString(this.pkg);
        dest.writeString(this.opPkg);
        dest.writeInt(this.originApp);
        dest.writeInt(this.targetApp);
        dest.writeInt(this.sender);
    }

    protected ProxyNotificationExtra(Parcel in) {
        this.rawJson = in.readString();
        this.forceUpdateIcon = in.readInt() == 1;
        this.iconUrl = in.readString();
        try {
            // If extras cannot be rebuilt from its text, the error is printed and extras stays
            // null in the copy.
            this.extras = new JSONObject(in.readString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.targetPkg = in.readString();
        this.targetAppName = in.readString();
        this.pkg = in.readString();
        this.opPkg = in.readString();
        this.originApp = in.readInt();
        this.targetApp = in.readInt();
        this.sender = in.readInt();
    }

    public static final Parcelable.Creator<ProxyNotificationExtra> CREATOR = new Parcelable.Creator<ProxyNotificationExtra>() {
        @Override
        public ProxyNotificationExtra createFromParcel(Parcel source) {
            return new ProxyNotificationExtra(source);
        }

        @Override
        public ProxyNotificationExtra[] newArray(int size) {
            return new ProxyNotificationExtra[size];
        }
    };
}
