/*
 * Holds one channel's settings: the ids, app identity, connect URLs, ports, headers, extra query
 * values, token, protocol and multiplex flag. ChannelInfoBuilder collects the values, and its
 * build passes them, together with the builder itself, to the constructor. The constructor copies
 * urls, extra and the builder's header into this object's own collections, adds a QoS header when
 * FrontierQosHelper reports it enabled, and turns secure off when there is no token.
 * WsChannelManager.buildWsApp later checks these fields and converts them into the SsWsApp used to
 * register the channel.
 */
package com.bytedance.common.wschannel;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FrontierQosHelper;
import unnamed.ProtocolType;
import unnamed.StringUtilsCompat;

public class ChannelInfo {

    /**
     * Final because it is the key for handlers in WsChannelManager, and
     * ChannelHandler.updateChannelInfo checks it on every update.
     */
    final int channelId;
    String deviceId;
    String installId;
    int fpid;
    int updateVersionCode;
    Map<String, String> extra = new HashMap<>();
    int aid;
    String appKey;
    Map<String, String> header = new HashMap<>();
    List<String> urls = new ArrayList<>();
    List<Integer> ports = new ArrayList<>();
    boolean secure;
    String token;
    ProtocolType protocol;
    boolean multiplex;

    public ChannelInfo(int fpid, int aid, int updateVersionCode, String appKey, int channelId, String deviceId,
                       String installId, List<String> urls, Map<String, String> extra, boolean secure,
                       List<Integer> ports, String token, ProtocolType protocol,
                       boolean multiplex, ChannelInfoBuilder builder) {
        this.channelId = channelId;
        this.deviceId = deviceId;
        this.installId = installId;
        this.updateVersionCode = updateVersionCode;
        // A null list leaves urls empty rather than null. The same holds for extra below.
        if (urls != null) {
            this.urls.addAll(urls);
        }
        if (extra != null) {
            this.extra.putAll(extra);
        }
        // Headers come from the builder argument, not from a parameter of their own, which is why
        // build passes the builder in.
        Map<String, String> headers = builder.header;
        if (headers != null) {
            this.header.putAll(headers);
        }
        // When QoS is enabled, x-support-qos2=1 is put after the builder's headers, so it
        // overrides a builder header with the same key.
        boolean isEnabled = FrontierQosHelper.isEnabled();
        if (isEnabled) {
            this.header.put("x-support-qos2", "1");
        }
        this.fpid = fpid;
        this.aid = aid;
        this.appKey = appKey;
        // The ports list is stored by reference, unlike urls and extra, which are copied into new
        // collections.
        this.ports = ports;
        this.secure = secure;
        this.token = token;
        this.protocol = protocol;
        // An empty or null token forces secure to false. For example, secure true with token ""
        // ends as false. With the builder defaults (token null), secure is always false.
        if (TextUtils.isEmpty(token)) {
            this.secure = false;
        }
        this.multiplex = multiplex;
    }

    @Override
    public String toString() {
        return "ChannelInfo{" +
                "channelId = " + channelId +
                ", deviceId = " + deviceId +
                ", installId = " + installId +
                ", fpid = " + fpid +
                ", aid = " + aid +
                ", updateVersionCode = " + updateVersionCode +
                ", appKey = " + appKey +
                ", header = " + header +
                ", extra = " + extra +
                ", urls = " + urls +
                "}";
    }

    /**
     * Collects values through chained setters and creates a ChannelInfo on build. Fields without a
     * setter keep their defaults: empty header and ports, TUDP protocol, null token, and secure
     * and multiplex false.
     */
    public static class ChannelInfoBuilder {

        private final int channelId;
        private String deviceId;
        private String installId;
        private int fpid;
        private int aid;
        private int appVersion;
        Map<String, String> extra = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        List<String> urls = new ArrayList<>();
        List<Integer> ports = new ArrayList<>();
        /**
         * Default transport. buildWsApp reads its type value, so the default keeps protocol
         * non-null.
         */
        ProtocolType protocol = ProtocolType.TUDP;
        private String appKey;
        String token;
        boolean secure;
        boolean multiplex;

        ChannelInfoBuilder(int channelId) {
            this.channelId = channelId;
        }

        public static ChannelInfoBuilder create(int channelId) {

            return new ChannelInfoBuilder(channelId);
        }

        public ChannelInfoBuilder setInstallId(String installId) {
            this.installId = installId;
            return this;
        }

        /**
         * Passes this as the last argument so the constructor can read the builder's header map.
         */
        public ChannelInfo build() {
            return new ChannelInfo(this.fpid, this.aid, this.appVersion, this.appKey, channelId, deviceId, installId,
                    urls, extra, secure, ports, token, protocol, multiplex, this);
        }

        public ChannelInfoBuilder putExtra(String key, String value) {
            // Keys that StringUtilsCompat.isEmpty rejects are skipped. A repeated key overwrites
            // the earlier value.
            if (!StringUtilsCompat.isEmpty(key)) {
                extra.put(key, value);
            }
            return this;
        }

        /**
         * buildWsApp rejects aid <= 0, and the same kind of check applies to fpid and appVersion.
         * These must be set to positive values before the info is used.
         */
        public ChannelInfoBuilder setAid(int aid) {
            this.aid = aid;
            return this;
        }

        public ChannelInfoBuilder setAppVersion(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public ChannelInfoBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public ChannelInfoBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public ChannelInfoBuilder setFpid(int fpid) {
            this.fpid = fpid;
            return this;
        }

        /**
         * Appends to the list already collected, so repeated calls add up. A null list is ignored.
         */
        public ChannelInfoBuilder addUrls(List<String> urls) {
            if (urls != null) {
                this.urls.addAll(urls);
            }
            return this;
        }
    }

}
