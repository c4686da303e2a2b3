/*
 * Serializable holder for one connection's settings: host, port, token, decoded key, heartbeat,
 * error code, version and user id.
 */
package unnamed;

import java.io.Serializable;

public class CometEntity implements Serializable {

    private int mHeartbeat;
    private String mHost;
    private int mPort;
    private String mToken;
    private byte[] mKey;
    private int mError;
    private String mVersion = "1.0";
    private String mUid;

    /**
     * Fixed so stored serialized instances still read back while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -7784640529101467862L;

    public CometEntity(String uid) {
        this.mUid = uid;
        // Heartbeat is kept in seconds; 240 gives 240000 from getHeartMilliSecond.
        this.mHeartbeat = 240;
    }

    /**
     * Drops the connection details but keeps uid, heartbeat and version, so the entity can be
     * refilled for the same user.
     */
    public void clear() {
        mToken = null;
        mHost = null;
        mPort = 0;
        mError = 0;
        mKey = null;
    }

    public int getError() {
        return this.mError;
    }

    public int getHeartMilliSecond() {
        return this.mHeartbeat * 1000;
    }

    public String getHeartbeat() {
        return String.valueOf(mHeartbeat);
    }

    public String getHost() {
        return mHost;
    }

    public byte[] getKey() {
        return mKey;
    }

    public int getPort() {
        return mPort;
    }

    public String getToken() {
        return mToken;
    }

    public String getUid() {
        return mUid;
    }

    public String getVersion() {
        return mVersion;
    }

    /**
     * Writes every field except the key to the log, one per line between separator lines.
     */
    public void log() {
        String tag = "CommonCometEntity";
        SmartisanPushUtils.log(tag, "=======================");
        // the token is a credential, so only its presence is logged
        SmartisanPushUtils.log(tag, "mToken = " + (mToken == null ? null : "***"));
        SmartisanPushUtils.log(tag, "mUid = " + mUid);
        SmartisanPushUtils.log(tag, "mHeartbeat = " + mHeartbeat);
        SmartisanPushUtils.log(tag, "mHost = " + mHost);
        SmartisanPushUtils.log(tag, "mPort = " + mPort);
        SmartisanPushUtils.log(tag, "mError = " + mError);
        SmartisanPushUtils.log(tag, "mVersion = " + mVersion);
        SmartisanPushUtils.log(tag, "=======================");
    }

    public void setError(int mError) {
        this.mError = mError;
    }

    public void setHeartbeat(int mHeartbeat) {
        this.mHeartbeat = mHeartbeat;
    }

    public void setHost(String mHost) {
        this.mHost = mHost;
    }

    /**
     * Stores the bytes produced by Codec.KeyCodec.decode from the given string, not the string
     * itself; getKey returns that same array.
     */
    public void setKey(String mKey) {
        this.mKey = Codec.KeyCodec.decode(mKey);
    }

    public void setPort(int mPort) {
        this.mPort = mPort;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }
}
