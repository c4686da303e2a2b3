/*
 * Provides the host app's setup for a JavaScript bridge library through the BridgeService
 * interface. initBridgeSDK registers the app's bridge modules, turns on URL checking with a
 * default checker, and installs a filter chain whose AuthChecker decides which page URLs may use
 * the bridge. initBridgeConfig and initBridgeLazyConfig build the option objects the library asks
 * for. reportErrorInfo and the monitor callback write bridge activity to the app's trace log.
 */
package com.draberen.task;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.bridge.api.BridgeService;
import com.draberen.applogdeviceid.AppLogHelper;
import com.mitara.notes.NotesApplication;

import unnamed.ApiRecordBridge;
import unnamed.BridgeCallSource;
import unnamed.BridgeModuleRegistry;
import unnamed.BridgeOptions;
import unnamed.DefaultUrlChecker;
import unnamed.FilterArgs;
import unnamed.HandlerChain;
import unnamed.BridgeFilterChain;
import unnamed.FilterChainFactory;
import unnamed.Handler2;
import unnamed.JsBridgeHost;
import unnamed.JsbConfig;
import unnamed.NotesTraceLog;
import unnamed.MonitorInfo;
import unnamed.BridgeModuleImp;
import unnamed.BridgeMonitorCallback;
import unnamed.UrlCheckManager;

public class BridgeInitTask implements BridgeService {

    /**
     * Once set, later calls to initBridgeSDK return at once, so modules and checkers are not added
     * to the registries a second time.
     */
    private volatile boolean isInit = false;

    private String TAG = "BridgeServiceImpl";

    @Override
    public void initBridgeSDK() {

        if (isInit) {
            return;
        }
        isInit = true;

        //宿主的JSBridge
        BridgeModuleRegistry.INSTANCE.register(new BridgeModuleImp());
        BridgeModuleRegistry.INSTANCE.register(ApiRecordBridge.INSTANCE);
        UrlCheckManager.INSTANCE.setEnabled(true);
        UrlCheckManager.INSTANCE.getCheckers().add(DefaultUrlChecker.INSTANCE);

        // The chain holds only AuthChecker, so its answer alone decides whether a page URL passes
        // the host's filter.
        BridgeFilterChain<String> urlAuthChain = FilterChainFactory.<String>create().addHandler(new AuthChecker());
        JsBridgeHost.INSTANCE.setUrlFilter(urlAuthChain);


    }

    @Override
    public void reportErrorInfo(@NonNull String tag, @NonNull String msg) {
        NotesTraceLog.log("reportErrorInfo  tag:" + tag + ",message " + msg);
    }

    @NonNull
    @Override
    public BridgeOptions initBridgeConfig() {
        // Builds a new options object on each call, with debug and compatibility modes off and
        // auth checks on. Its monitor callback only logs the name of each bridge call and each
        // monitor record.
        return new BridgeOptions.Builder()
                .setDebug(false)
                .setAuthCheckEnabled(true)
                .setCompatMode(false)
                .setLazyInit(false)
                .setMonitorCallback(new BridgeMonitorCallback() {
                    @Override
                    public void onBridgeCall(BridgeCallSource source, String name, String extra) {
                        NotesTraceLog.log("onBridgeCall  " + name);
                    }

                    @Override
                    public void onMonitorInfo(MonitorInfo info) {
                        NotesTraceLog.log("bridgeMonitorInfo  " + info);
                    }
                })
                .setContext(NotesApplication.getAppContext())
                .build();
    }

    @NonNull
    @Override
    public JsbConfig initBridgeLazyConfig() {

        // Integer.parseInt throws NumberFormatException out of this method if the app id is not a
        // decimal integer. The channel field is filled with the device id from AppLogHelper.
        JsbConfig config = new JsbConfig.Builder().
                setAppId(Integer.parseInt(AppLogHelper.getAppId()))
                .setAppName("4.2.3")
                .setChannel(AppLogHelper.getDid())
                .build();

        return config;
    }

    //bridge jsb url auth check
    static class AuthChecker implements Handler2 {


        @Override
        public boolean handle(Object context, FilterArgs args, HandlerChain chain) {
            NotesTraceLog.log("auth " + context);

            Object url = context;
            if (url instanceof String) {
                String urlString = (String) url;
                if (TextUtils.isEmpty(urlString)) {
                    return false;
                }

                // 只允许指定 https 主机
                Uri uri = Uri.parse(urlString);
                if ("https".equals(uri.getScheme()) && "www.webportal.example".equals(uri.getHost())) {
                    return true;
                }
            }
            return false;
        }

    }

}
