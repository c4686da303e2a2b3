/*
 * Represents one tracked event as a Parcelable record. It carries the event id and JSON data, plus
 * time, channel, device and version details looked up when it is built. The three constructors
 * chain down to the widest one, which fills defaults: the current time, an uploadTime of zero and
 * an empty JSON object for missing data. writeToParcel and readFromParcel must list the same
 * fields in the same order. getJsonObject builds the outgoing JSON form that toString and log
 * print.
 */
package com.draberen.trackerlib;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.draberen.trackerlib.utils.CommonUtil;

import org.json.JSONObject;

public class TransportEntity implements Parcelable {
    private String mUid;
    private String mEventId;
    private String mEventData;
    private long mTimeStamp;
    private int mPlatform;
    private String mChannel;
    private String mDeviceId;
    private String mAppVersion;
    private String mRomVersion;
    private String mHardwareVersion;
    /**
     * The default true is overwritten by every public constructor and by readFromParcel.
     */
    private boolean mIsWifiOnly = true;
    private int mUploadTime;

    public TransportEntity(String eventId, String eventData, boolean isWIFIOnly) throws Exception {
        this(eventId, eventData, System.currentTimeMillis(), isWIFIOnly);
    }

    public TransportEntity(String eventId, String eventData, long timeStamp, boolean isWIFIOnly) throws Exception {
        this(eventId, eventData, timeStamp, isWIFIOnly, 0);
    }

    /**
     * Reads the context from the Agent singleton, so Agent.init should have run first. Null or
     * empty eventData is stored as the text {} of an empty JSON object.
     */
    public TransportEntity(String eventId, String eventData, long timeStamp, boolean isWIFIOnly, int uploadTime) throws Exception {
        this.mEventId = eventId;
        if (TextUtils.isEmpty(eventData)) {
            this.mEventData = new JSONObject().toString();
        } else {
            this.mEventData = eventData;
        }
        this.mTimeStamp = timeStamp;
        this.mPlatform = 1;
        this.mChannel = CommonUtil.getChannel(Agent.getInstance().getContext());
        this.mDeviceId = CommonUtil.getDeviceId();
        this.mAppVersion = CommonUtil.getVersionName(Agent.getInstance().getContext());
        this.mRomVersion = CommonUtil.getSoftwareInfo();
        this.mHardwareVersion = CommonUtil.getDeviceName();
        this.mIsWifiOnly = isWIFIOnly;
        this.mUploadTime = uploadTime;
    }

    /**
     * Used only by CREATOR to rebuild an entity from a Parcel.
     */
    private TransportEntity(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<TransportEntity> CREATOR = new Creator<TransportEntity>() {
        @Override
        public TransportEntity createFromParcel(Parcel source) {
            return new TransportEntity(source);
        }

        @Override
        public TransportEntity[] newArray(int size) {
            return new TransportEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match readFromParcel exactly. mUid is not written, so it is
        // null after a round trip through a Parcel.
        dest.writeString(this.mEventId);
        dest.writeString(this.mEventData);
        dest.writeLong(this.mTimeStamp);
        dest.writeInt(this.mPlatform);
        dest.writeString(this.mChannel);
        dest.writeString(this.mDeviceId);
        dest.writeString(this.mAppVersion);
        dest.writeString(this.mRomVersion);
        dest.writeString(this.mHardwareVersion);
        // The boolean is sent as one byte, 1 or 0; readFromParcel treats any non-zero byte as
        // true.
        dest.writeByte((byte) (mIsWifiOnly ? 1 : 0));
        dest.writeInt(this.mUploadTime);
    }

    private void readFromParcel(Parcel source) {
        this.mEventId = source.readString();
        this.mEventData = source.readString();
        this.mTimeStamp = source.readLong();
        this.mPlatform = source.readInt();
        this.mChannel = source.readString();
        this.mDeviceId = source.readString();
        this.mAppVersion = source.readString();
        this.mRomVersion = source.readString();
        this.mHardwareVersion = source.readString();
        this.mIsWifiOnly = source.readByte() != 0;
        this.mUploadTime = source.readInt();
    }

    /**
     * Null or empty values become the literal text null, so the JSON key is always present; an
     * unset uid is sent as "uid":"null" rather than left out.
     */
    private String convertString2Null(String value) {
        if (TextUtils.isEmpty(value)) {
            return "null";
        }
        return value;
    }

    /**
     * Text that does not parse as a JSON object becomes an empty object instead of failing the
     * whole record.
     */
    private JSONObject convertString2Json(String eventData) {
        try {
            return new JSONObject(eventData);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * hardware_version and channel go in without conversion. JSONObject.put with a null value
     * removes the key, so a null channel leaves the channel key out. If a put throws, the method
     * returns null rather than a partial object.
     */
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", convertString2Null(mUid));
            jsonObject.put("event_id", convertString2Null(mEventId));
            jsonObject.put("event_data", convertString2Json(mEventData));
            jsonObject.put("timestamp", mTimeStamp);
            jsonObject.put("device_id", convertString2Json(mDeviceId));
            jsonObject.put("app_version", convertString2Null(mAppVersion));
            jsonObject.put("rom_version", convertString2Null(mRomVersion));
            jsonObject.put("hardware_version", mHardwareVersion);
            jsonObject.put("platform", mPlatform);
            jsonObject.put("channel", mChannel);
            return jsonObject;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // Returns null instead of text when getJsonObject failed, so callers printing or storing
        // the result must allow for null.
        JSONObject jsonObject = getJsonObject();
        if (jsonObject != null) {
            return jsonObject.toString();
        }
        return null;
    }

    public String getmUid() {
        return mUid;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }

    public String getmEventId() {
        return mEventId;
    }

    public void setmEventId(String mEventId) {
        this.mEventId = mEventId;
    }

    public String getmEventData() {
        return mEventData;
    }

    public void setmEventData(String mEventData) {
        this.mEventData = mEventData;
    }

    public long getmTimeStamp() {
        return mTimeStamp;
    }

    public void setmTimeStamp(long mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
    }

    public String getmDeviceId() {
        return mDeviceId;
    }

    public void setmDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public boolean getmIsWifiOnly() {
        return mIsWifiOnly;
    }

    public void setmIsWifiOnly(boolean isWifiOnly) {
        this.mIsWifiOnly = isWifiOnly;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * The record is printed through toString, so a failed JSON build logs as "info null".
     */
    public void log(String tag) {
        Log.d(tag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        Log.d(tag, "info " + toString());
        Log.d(tag, "iswifionly = " + mIsWifiOnly);
        Log.d(tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }

    public void setUploadTime(int uploadTime) {
        this.mUploadTime = uploadTime;
    }

    public int getUploadTime() {
        return mUploadTime;
    }
}
