/*
 * Plain holder for one push message: its opcode, body, version, id, lifetime and error code. There
 * is no validation, and unset fields stay null or 0. The id is what PushClient compares against
 * the highest it has accepted to drop repeats.
 */
package com.draberen.common.push.entity;

import android.text.TextUtils;

import java.io.Serializable;

import com.draberen.common.push.util.Utils;

public class MessageEntity implements Serializable {

    private static final String TAG = "CommonMessageEntity";

    private static final long serialVersionUID = 6454963387786386904L;

    private String mOpcode;

    private String mBody;

    private String mVersion;

    /**
     * Must exceed the last accepted id for PushClient to deliver the message, so a repeated or
     * older id is dropped.
     */
    private long mMid;

    private long mLifetime;

    private int mError;

    public String getOpcode() {
        return mOpcode;
    }

    public void setOpcode(String opcode) {
        this.mOpcode = opcode;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        this.mBody = body;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    public long getMid() {
        return mMid;
    }

    public void setMid(long mid) {
        this.mMid = mid;
    }

    public long getLifetime() {
        return mLifetime;
    }

    public void setLifetime(long lifetime) {
        this.mLifetime = lifetime;
    }

    public int getError() {
        return mError;
    }

    public void setError(int error) {
        this.mError = error;
    }

    /**
     * A null or empty tag falls back to this class's tag. The body is logged in full.
     */
    public void log(String tag) {
        if(TextUtils.isEmpty(tag)){
            tag = TAG;
        }
        Utils.log(tag, "=======================");
        Utils.log(tag, "mOpcode = " + mOpcode);
        Utils.log(tag, "mBody = " + mBody);
        Utils.log(tag, "mVersion = " + mVersion);
        Utils.log(tag, "mMid = " + mMid);
        Utils.log(tag, "mLifetime = " + mLifetime);
        Utils.log(tag, "mError = " + mError);
        Utils.log(tag, "=======================");
    }
}
