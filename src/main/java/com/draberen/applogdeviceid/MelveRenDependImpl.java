/*
 * Supplies fixed configuration to the network library through the MelveRenDepend interface: an app
 * id, config and service hosts, host suffixes and a host-to-prefix map. Most callbacks are left
 * empty, and the provider lookups return null or 0. A single instance is created lazily. The
 * context it hands out is the application context from the most recent getInstance call.
 */
package com.draberen.applogdeviceid;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.MelveRenDepend;

public class MelveRenDependImpl implements MelveRenDepend {

    /**
     * Being volatile lets the double-checked locking in getInstance publish the fully constructed
     * instance to other threads.
     */
    private static volatile MelveRenDependImpl sInstance;
    private static Context sContext;

    private static String[] DEFAULT_CONFIG_SERVERS = new String[]{
            "dm.toutiao.com",
            "dm.bytedance.com",
            "dm.pstatp.com",
    };
    /**
     * Maps each of the six API hosts to a short prefix. The map is filled once in the static block
     * and returned by reference from getHostReverseMap.
     */
    private static Map<String, String> DEFAULT_REVERSE_MAP = new HashMap<>(6);

    static {
        DEFAULT_REVERSE_MAP.put("ib.snssdk.com", "ib");
        DEFAULT_REVERSE_MAP.put("security.snssdk.com", "si");
        DEFAULT_REVERSE_MAP.put("isub.snssdk.com", "isub");
        DEFAULT_REVERSE_MAP.put("ichannel.snssdk.com", "ichannel");
        DEFAULT_REVERSE_MAP.put("log.snssdk.com", "log");
        DEFAULT_REVERSE_MAP.put("mon.snssdk.com", "mon");
    }


    private MelveRenDependImpl() {
    }

    public static MelveRenDependImpl getInstance(Context context) {
        // Runs on every call, so each call replaces the shared context even after the instance
        // exists. A null context throws here.
        sContext = context.getApplicationContext();
        if (sInstance == null) {
            synchronized (MelveRenDependImpl.class) {
                if (sInstance == null) {
                    sInstance = new MelveRenDependImpl();
                }
            }
        }
        return sInstance;
    }

    public String getApiIHostPrefix() {
        return "ib";
    }

    @Override
    public int getAppId() {
        return 1883;
    }


    @Override
    public String[] getConfigServers() {
        // Returns the static array itself, so a caller that changes an element changes it for
        // every later caller.
        return DEFAULT_CONFIG_SERVERS;
    }

    @Override
    public String getCdnHostSuffix() {
        return ".pstatp.com";
    }

    @Override
    public Context getContext() {
        return sContext;
    }

    @Override
    public ArrayList<String> getCookieFlushPathList() {
        return null;
    }

    public Map<String, String> getHostReverseMap() {
        return DEFAULT_REVERSE_MAP;
    }

    @Override
    public String getHostSuffix() {
        return ".snssdk.com";
    }

    public boolean isPrivateApiAccessEnabled() {
        return true;
    }

    @Override
    public boolean isCronetPluginInstalled() {
        return true;
    }

    public String executeGet(int maxLength, String url) throws Exception {
        return null;
    }


    @Override
    public void monitorLogSend(String logType, JSONObject log) {
    }

    @Override
    public void onColdStartFinish() {
    }

    @Override
    public void mobOnEvent(Context context, String eventName, String labelName, JSONObject extra) {
    }

    @Override
    public void onShareCookieConfigUpdated(String config) {
    }

    @Override
    public void onAppConfigUpdated(Context context, JSONObject config) {
    }

    @Override
    public String getShareCookieMainDomain() {
        return null;
    }

    public void onNetConfigUpdate(JSONObject config, boolean localData) {
    }

    @Override
    public int getProviderInt(Context context, String key, int defaultValue) {
        // Returns 0 whatever key or default is passed.
        return 0;
    }

    @Override
    public String getProviderString(Context context, String key, String defaultValue) {
        return null;
    }

    @Override
    public void saveMapToProvider(Context context, Map<String, ?> map) {
    }

    public int checkHttpRequestException(Throwable throwable, String[] remoteIp) {
        return 0;
    }

    @Override
    public Map<String, String> getMelveRenServiceDomainMap() {
        // Builds a new map on each call, so a caller can change it without affecting later calls.
        Map<String, String> map = new HashMap<>();
        map.put("httpdns", "dig.bdurl.net");
        map.put("netlog",  "crash.snssdk.com");
        map.put("boe",     ".boe-gateway.byted.org");
        return map;
    }

}
