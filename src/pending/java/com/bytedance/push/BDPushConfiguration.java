/*
 * Supplies the push SDK base class with this app's fixed settings. These are an AppInfo with a
 * hard-coded aid, name and version plus the channel from ChannelProvider, the push host, a
 * Frontier adapter and strategy, a network client and the session id. Notification clicks are
 * routed to handlePushClick, which turns the push's extra data into a VIEW intent.
 */
package com.bytedance.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.draberen.applogdeviceid.AppLogHelper;
import com.draberen.applogdeviceid.NoteNetworkClient;

import org.json.JSONObject;

import unnamed.ConfigEntry;
import unnamed.AppInfo;
import unnamed.FrontierPushAdapter;
import unnamed.PushPayloadParser;
import unnamed.ChannelProvider;
import unnamed.FrontierPushManager;
import unnamed.FrontierStrategy;
import unnamed.PushConfigurationBase;
import unnamed.SharedHttpClient;

public class BDPushConfiguration extends PushConfigurationBase {
    private static final String DEFAULT_URL = "snssdk1883://com.bytedance.notes";
    private static final String KEY_OPEN_URL = "open_url";
    private static final String PUSH_HOST = "https://push.example";

    public BDPushConfiguration(Application application) {
        super(application);
    }

    @Override // unnamed.PushConfigurationBase
    public boolean isDebug() {
        // Always false here, whatever the build type.
        return false;
    }

    @Override // unnamed.PushConfigurationBase
    public ConfigEntry getBDPushBaseConfiguration() {
        AppInfo appInfo = new AppInfo();
        // PushSdkConfig.Builder.validateAppInfo reports an aid, versionCode or updateVersionCode
        // at or below zero and an empty name, version name or channel, so these values must stay
        // positive and non-empty.
        appInfo.setAid(1883);
        appInfo.setAppName("\u4fbf\u7b7estone");
        appInfo.setChannel(getChannel(getApplication()));
        appInfo.setVersionCode(43100);
        appInfo.setUpdateVersionCode(43100);
        appInfo.setVersionName("4.3.1");
        return new ConfigEntry(appInfo, PUSH_HOST, false);
    }

    public static String getChannel(Context context) {
        // Looks the channel up on each call through the ChannelProvider instance for the given
        // context; getBDPushBaseConfiguration passes the Application.
        return ChannelProvider.COMPANION.getInstance(context).getChannel();
    }

    @Override // unnamed.PushConfigurationBase
    public FrontierPushManager getFrontierService() {
        return new FrontierPushAdapter();
    }

    @Override // unnamed.PushConfigurationBase
    public FrontierStrategy getFrontierMode() {
        return FrontierStrategy.STRATEGY_USE_HOST;
    }

    @Override // unnamed.PushConfigurationBase
    public PushPayloadParser getOnPushClickListener() {
        // Each call returns a new lambda that forwards the click's context, int and body unchanged
        // to handlePushClick.
        return (context, i, pushBody) -> handlePushClick(context, i, pushBody);
    }

    // Opens the push's "open_url" (or the default deep link) in a new task.
    private static JSONObject handlePushClick(Context context, int i, PushBody pushBody) {
        try {
            JSONObject extra = pushBody.extra;
            // optString returns an empty string when the key is absent, so a missing or empty
            // open_url falls back to DEFAULT_URL; a null extra throws and is caught below.
            String openUrl = extra.optString(KEY_OPEN_URL);
            if (TextUtils.isEmpty(openUrl)) {
                openUrl = DEFAULT_URL;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse(openUrl));
            // If no activity handles the URI or the start fails, the Throwable is only printed and
            // the method still returns normally.
            intent.addFlags(67108864);
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // An empty JSONObject is returned whether or not the activity started, so the caller gets
        // no success signal.
        return new JSONObject();
    }

    @Override // unnamed.PushConfigurationBase
    public SharedHttpClient getNetworkClient() {
        // A new NoteNetworkClient is created on every call rather than reused.
        return new NoteNetworkClient();
    }

    @Override // unnamed.PushConfigurationBase
    public String getSessionId() {
        return AppLogHelper.getSessionId();
    }
}
