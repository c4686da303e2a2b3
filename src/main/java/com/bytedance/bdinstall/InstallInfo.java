/*
 * Holds the identifiers from one install registration and converts them to and from a JSON object
 * keyed "did", "iid", "openudid", "cliend_udid" and "ssid". fromJson and toJson use the same key
 * spellings, so a stored string round-trips. clone gives callers a copy whose fields can be
 * reassigned without touching the original.
 */
package com.bytedance.bdinstall;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InstallLogFacade;

/**
 * 设备信息
 */
public class InstallInfo implements Cloneable {
    /**
     * Device id and install id start as empty strings while the other three identifiers start as
     * null, so a fresh instance reports "" rather than null for these two.
     */
    private String deviceId = "";
    private String installId = "";
    private String ssid;
    private String openUdid;
    private String clientUdid;

    static InstallInfo fromJson(String json) {
        // Empty or null input yields null rather than an empty instance, and malformed JSON also
        // yields null after its stack trace is printed.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                JSONObject object = new JSONObject(json);
                InstallInfo info = new InstallInfo();
                // Missing keys map to "", so an object stored without openudid comes back with ""
                // instead of null.
                info.setDeviceId(object.optString("did", ""));
                info.setInstallId(object.optString("iid", ""));
                info.setOpenUdid(object.optString("openudid", ""));
                info.setClientUdid(object.optString("cliend_udid", ""));
                info.setSsid(object.optString("ssid", ""));
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public void setDeviceId(String id) {
        this.deviceId = id;
    }

    @Override
    public InstallInfo clone() {
        try {
            // Produces a field-by-field copy; every field is an immutable String, so calling a
            // setter on the copy leaves the original unchanged.
            return (InstallInfo)super.clone();
        } catch (CloneNotSupportedException e) {
            InstallLogFacade.error("clone error", e);
            return null;
        }
    }

    public String getClientUdid() {
        return this.clientUdid;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getInstallId() {
        return installId;
    }

    public String getSsid() {
        return ssid;
    }

    public String getOpenUdid() {
        return this.openUdid;
    }

    public void setClientUdid(String udid) {
        this.clientUdid = udid;
    }

    public void setInstallId(String id) {
        this.installId = id;
    }

    public void setOpenUdid(String udid) {
        this.openUdid = udid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            // Android's JSONObject.put removes the key when the value is null, so null fields are
            // left out here and fromJson reads them back as "".
            json.put("did", this.deviceId);
            json.put("iid", this.installId);
            json.put("openudid", this.openUdid);
            json.put("cliend_udid", this.clientUdid);
            json.put("ssid", this.ssid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String toString() {
        return "{d='" + this.deviceId + '\'' + ", i='" + this.installId + '\'' + ", o='" + this.openUdid + '\'' + ", c='" + this.clientUdid + '\'' + ", s='" + this.ssid + '\'' + '}';
    }
}
