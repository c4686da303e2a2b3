/*
 * Adapts a PushSdkConfig to IMessageContext. Each getter reads the matching config field at call
 * time, so later changes to the config show through, and the tweaked channel is the configured
 * channel unchanged.
 */
package unnamed;

import android.content.Context;

import com.bytedance.push.PushSdkConfig;
import com.ss.android.pushmanager.IMessageContext;

public class PushMessageContext implements IMessageContext {

    /**
     * Must be non-null, because every getter dereferences it.
     */
    private final PushSdkConfig settings;

    public PushMessageContext(PushSdkConfig settings){
        this.settings = settings;
    }

    @Override
    public int getAid() {
        return settings.appId;
    }

    @Override
    public String getAppName() {
        return settings.appName;
    }

    @Override
    public Context getContext() {
        return settings.application;
    }

    @Override
    public String getTweakedChannel() {
        return settings.channel;
    }

    @Override
    public int getVersionCode() {
        return settings.versionCode;
    }

    @Override
    public String getVersion() {
        return settings.versionName;
    }

    @Override
    public int getUpdateVersionCode() {
        return settings.updateVersionCode;
    }


}
