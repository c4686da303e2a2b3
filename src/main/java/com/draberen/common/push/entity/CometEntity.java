/*
 * Holds the state for one comet node session: the push uid, the host, port, token and decoded key
 * from the node service, and the heartbeat interval in seconds. clear wipes only the per-node
 * fields, so the uid, heartbeat and version carry over to the next fetch.
 */
package com.draberen.common.push.entity;

import java.io.Serializable;

import com.draberen.common.push.util.SecurityPush;
import com.draberen.common.push.util.Utils;

public class CometEntity implements Serializable {

    private static final String TAG = "CommonCometEntity";

    private static final long serialVersionUID = -7784640529101467862L;

    /**
     * Raw bytes decoded from the Base64 string in setKey; null until it is set and again after
     * clear.
     */
    private byte[] mKey;

    private String mToken;

    private String mUid;

    /**
     * In seconds; the default of 240 gives getHeartMilliSecond 240000.
     */
    private int mHeartbeat;

    private String mHost;

    private int mPort;

    private int mError;

    private String mVersion = "1.0";

    public CometEntity(String id) {
        this.mUid = id;
        mHeartbeat = 240;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public String getUid() {
        return mUid;
    }

    public String getHeartbeat() {
        return String.valueOf(mHeartbeat);
    }

    public int getHeartMilliSecond() {
        return mHeartbeat * 1000;
    }

    public void setHeartbeat(int heartbeat) {
        this.mHeartbeat = heartbeat;
    }

    public String getHost() {
        return mHost;
    }

    public void setHost(String host) {
        this.mHost = host;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int port) {
        this.mPort = port;
    }

    public int getError() {
        return mError;
    }

    public void setError(int error) {
        this.mError = error;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setKey(String key) {
        mKey = SecurityPush.Base64Util.decode(key);
    }

    public byte[] getKey() {
        return mKey;
    }

    public void log() {
        Utils.log(TAG, "=======================");
        // The token value is masked; only whether it is set is logged.
        Utils.log(TAG, "mToken = " + (mToken == null ? null : "***"));
        Utils.log(TAG, "mUid = " + mUid);
        Utils.log(TAG, "mHeartbeat = " + mHeartbeat);
        Utils.log(TAG, "mHost = " + mHost);
        Utils.log(TAG, "mPort = " + mPort);
        Utils.log(TAG, "mError = " + mError);
        Utils.log(TAG, "mVersion = " + mVersion);
        Utils.log(TAG, "=======================");
    }

    /**
     * Heartbeat, uid and version are left alone, so a new node starts with the last interval set.
     */
    public void clear() {
        mToken = null;
        mHost = null;
        mPort = 0;
        mError = 0;
        mKey = null;
    }
}
