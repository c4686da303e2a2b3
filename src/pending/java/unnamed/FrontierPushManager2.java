/*
 * Keeps one process-wide manager that opens or refreshes a frontier channel connection for push
 * messages. registerFrontierPush reuses a cached WsConfig when one exists; otherwise it asks the
 * settings store to load one and registers from that callback. buildRegisterRequest validates the
 * config, caches it, and combines it with stored install and device ids and the host app's id and
 * version into a ChannelInfo. registerWithConfig then updates the existing connection or creates
 * one, and start unregisters it.
 */
package unnamed;

import android.content.Context;

import com.bytedance.common.wschannel.ChannelInfo;
import com.bytedance.common.wschannel.WsChannelManager;
import com.bytedance.push.PushSdkConfig;
import com.ss.android.pushmanager.setting.PushSetting;

import java.util.HashMap;

public class FrontierPushManager2 implements FrontierPushManager{
    // Build Single instance
    private static volatile FrontierPushManager2 instance;
    // Context
    private Context context;
    // pushConfig
    private WsConfig pushConfig;
    /**
     * Created on the first successful registration and reused afterwards.
     */
    private FrontierConnection connection;

    private String sid;
    // Constructor builder private
    private FrontierPushManager2(Context context, String sid) {
        this.context = context;
        this.sid = sid;
    }

    /**
     * Resolve Push Config and create request
     * @param config settings config
     * @return request
     */
    private ChannelInfo buildRegisterRequest(WsConfig config) {
        // Null or invalid configs are rejected before caching, so pushConfig only ever holds a
        // config that passed isValid.
        if (config == null || !config.isValid()) {
            return null;
        } else {
            this.pushConfig = config;
        }

        HashMap<String, String> sidMap = new HashMap< >();
        // Fills the map with stored ids; install_id or device_id is null when absent.
        PushSetting.getInstance().getSSIDs(sidMap);
        String install_id = sidMap.get("install_id");
        String device_id = sidMap.get("device_id");

        PushSdkConfig pushSdkConfig = PushClient.getInstance().getConfiguration();
        // Without the push client's configuration the host extras cannot be filled, so no request
        // is built.
        if (pushSdkConfig == null) {
            return null;
        }
        ChannelInfo request;
        try {
            request = ChannelInfo.ChannelInfoBuilder
                    .create(10006)
                    .setAid(config.appId)
                    .setDeviceId(device_id)
                    .setInstallId(install_id)
                    .setFpid(config.pid)
                    .setAppKey(config.appKey)
                    .setAppVersion(30903)
                    .addUrls(config.urls)
                    .putExtra("host_aid", String.valueOf(pushSdkConfig.appId))
                    .putExtra("host_version", String.valueOf(pushSdkConfig.versionCode))
                    .putExtra("sid", sid)
                    .build();
        } catch (Exception e) {
            // Builder failures are printed and return null, which turns the registration into a
            // silent no-op.
            e.printStackTrace();
            return null;
        }
        return request;
    }

    /**
     * Double-checked locking on a volatile field; the context and sid from the first call are kept
     * and later arguments are ignored.
     */
    public static FrontierPushManager2 getInstance(Context context, String sid) {
        if (instance == null) {
            synchronized (FrontierPushManager2.class) {
                if (instance == null) {
                    instance = new FrontierPushManager2(context, sid);
                }
            }
        }
        return instance;
    }

    /**
     * Unregister the current frontier connection
     */
    @Override
    public void start() {
        if (connection !=null) {
            connection.unregister();
        }
    }
    private void registerWithConfig(WsConfig config,  WsMessageListener registerListener ) {
        ChannelInfo request = buildRegisterRequest(config);
        if(request == null){
            return ;
        }
        // An existing connection is updated in place, and the listener passed in this call is not
        // handed to it.
        if (connection!=null){
            connection.updateChannel(request);
        }else {
            connection = WsChannelManager.createChannel(context, request, registerListener);
        }
    }

    @Override
    public synchronized void registerFrontierPush( WsMessageListener listener ) {
        if(pushConfig != null){
            registerWithConfig(pushConfig,listener);
        } else {
            // With no cached config, loading is delegated to the settings store; if the store is
            // absent, nothing registers.
            ComponentInitializer initializer = ServiceHolder3
                    .getInstance()
                    .getSettingsStore();
            if (initializer == null) {
                return;
            }
            initializer.initialize(context, new ResourceConfig() {
                @Override
                public void onResourceReady(WsConfig config) {
                    // Each config the store delivers goes through the same validation and caching
                    // as a cached one.
                    registerWithConfig(config, listener);
                }
            });
        }
    }
}
