/*
 * Serializable holder for one pushed message: opcode, body, version, message id, lifetime and
 * error code. Fields are filled through the setters and read through the getters, and log prints
 * all six fields through PushLogUtils under one tag, between separator lines.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

public class CommonMessageEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances written by one build readable by another, as long
     * as the value stays unchanged.
     */
    private static final long serialVersionUID = 6454963387786386904L;
    private String mBody;
    private int mError;
    private long mLifetime;
    private long mMid;
    private String mOpcode;
    private String mVersion;

    public String getBody() {
        return mBody;
    }

    public int getError() {
        return mError;
    }

    public long getLifetime() {
        return mLifetime;
    }

    public long getMid() {
        return mMid;
    }

    public String getOpcode() {
        return mOpcode;
    }

    public String getVersion() {
        return mVersion;
    }

    public void log(String TAG) {
        // A null or empty tag falls back to the class name, so the dump still has a usable tag.
        if (TextUtils.isEmpty(TAG)) {
            TAG = "CommonMessageEntity";
        }

        PushLogUtils.log(TAG, "=======================");
        PushLogUtils.log(TAG, "mOpcode = " + mOpcode);
        PushLogUtils.log(TAG, "mBody = " + mBody);
        PushLogUtils.log(TAG, "mVersion = " + mVersion);
        PushLogUtils.log(TAG, "mMid = " + mMid);
        PushLogUtils.log(TAG, "mLifetime = " + mLifetime);
        PushLogUtils.log(TAG, "mError = " + mError);
        PushLogUtils.log(TAG, "=======================");
    }

    public void setBody(String body) {
        mBody = body;
    }

    public void setError(int error) {
        mError = error;
    }

    public void setLifetime(long lifetime) {
        mLifetime = lifetime;
    }

    public void setMid(long mid) {
        mMid = mid;
    }

    public void setOpcode(String opcode) {
        mOpcode = opcode;
    }

    public void setVersion(String version) {
        mVersion = version;
    }
}
