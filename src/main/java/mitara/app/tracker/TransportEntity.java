/*
 * Holds one tracker entry keyed by package name, tag, sub tag and an integer action, plus optional
 * data, a count, a timestamp and software and hardware version strings, and sends it across
 * processes as a Parcelable. The public constructors chain into the six-argument form, filling in
 * the current time or null data when omitted. equals and hashCode let entries be matched in
 * hash-based collections, with data ignored for two action codes.
 */
package mitara.app.tracker;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

public class TransportEntity implements Parcelable {
    private int _id;

    private int mAction;

    /**
     * package name
     */
    private String mPackageName;

    /**
     * tag string
     */
    private String mTag;

    /**
     * sub tag string
     */
    private String mSubTag;

    /**
     * The count defaults to 1 because no constructor sets it; the timestamp default is always
     * overwritten, since every constructor sets it.
     */
    private int mValues = 1;
    private long mTimeStamp = 0L;

    private String mData;

    private String mSoftwareVersion;
    private String mHardwareVersion;

    private TransportEntity(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Uses the current time and null data.
     */
    public TransportEntity(String packageName, String tag, String subTag, int action) {
        this(packageName, tag, subTag, action, System.currentTimeMillis());
    }

    public TransportEntity(String packageName, String tag, String subTag, int action, long time) {
        this(packageName, tag, subTag, action, null, time);
    }

    public TransportEntity(String packageName, String tag, String subTag, int action, String data) {
        this(packageName, tag, subTag, action, data, System.currentTimeMillis());
    }

    public TransportEntity(String packageName, String tag, String subTag, int action, String data,
            long time) {
        this.mPackageName = packageName;
        this.mTag = tag;
        this.mSubTag = subTag;
        this.mAction = action;
        this.mData = data;
        this.mTimeStamp = time;
    }

    /**
     * Reads the nine values in the same order and types as writeToParcel; changing one without the
     * other shifts every following field.
     */
    private void readFromParcel(Parcel in) {
        mPackageName = in.readString();
        mTag = in.readString();
        mSubTag = in.readString();
        mData = in.readString();
        mAction = in.readInt();
        mValues = in.readInt();
        mTimeStamp = in.readLong();
        mSoftwareVersion = in.readString();
        mHardwareVersion = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Compares action, package, tag and sub tag with null-safe TextUtils.equals, and data too
     * except for the two listed actions; timestamp, count, versions and _id are ignored. For
     * example two action-9 entries differing only in data are equal, while the same pair with
     * action 3 is not.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TransportEntity) {
            TransportEntity entity = (TransportEntity) o;
            // actions 9 and 10 are compared without their data
            if (mAction == 9
                    || mAction == 10) {
                return entity.getAction() == mAction
                        && TextUtils.equals(entity.getPackageName(), mPackageName)
                        && TextUtils.equals(entity.getTag(), mTag)
                        && TextUtils.equals(entity.getSubTag(), mSubTag);
            } else {
                return entity.getAction() == mAction
                        && TextUtils.equals(entity.getPackageName(), mPackageName)
                        && TextUtils.equals(entity.getTag(), mTag)
                        && TextUtils.equals(entity.getSubTag(), mSubTag)
                        && TextUtils.equals(entity.getData(), mData);
            }
        } else {
            return false;
        }
    }
    public int getAction() {
        return mAction;
    }

    public String getData() {
        return mData;
    }

    public String getHardwareVersion() {
        return mHardwareVersion;
    }

    public int getId() {
        return _id;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getSoftwareVersion() {
        return mSoftwareVersion;
    }

    public String getSubTag() {
        return mSubTag;
    }

    public String getTag() {
        return mTag;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public int getValues() {
        return mValues;
    }

    /**
     * Hashes exactly the fields that both equals branches compare and leaves out data, so equal
     * entries always share a hash. With action 9 and all strings null the result is 9 * 31 * 31 *
     * 31 = 268119.
     */
    @Override
    public int hashCode() {
        int result = mAction;
        result = 31 * result + (mPackageName != null ? mPackageName.hashCode() : 0);
        result = 31 * result + (mTag != null ? mTag.hashCode() : 0);
        result = 31 * result + (mSubTag != null ? mSubTag.hashCode() : 0);
        return result;
    }

    /**
     * Writes each field on its own debug line between marker lines, using the given tag directly.
     */
    public void log(String tag) {
        Log.d(tag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        Log.d(tag, "mPackageName = " + mPackageName);
        Log.d(tag, "mTag = " + mTag);
        Log.d(tag, "mSubTag = " + mSubTag);
        Log.d(tag, "mData = " + mData);
        Log.d(tag, "mAction = " + mAction);
        Log.d(tag, "mValues = " + mValues);
        Log.d(tag, "mTimeStamp = " + mTimeStamp);
        Log.d(tag, "mSoftwareVersion = " + mSoftwareVersion);
        Log.d(tag, "mHardwareVersion = " + mHardwareVersion);
        Log.d(tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }

    public void setAction(int action) {
        this.mAction = action;
    }

    public void setData(String data) {
        this.mData = data;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.mHardwareVersion = hardwareVersion;
    }

    /**
     * The id is kept only in memory: writeToParcel does not write it and readFromParcel does not
     * read it.
     */
    public void setId(int id) {
        this._id = id;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.mSoftwareVersion = softwareVersion;
    }

    public void setSubTag(String subTag) {
        this.mSubTag = subTag;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }

    public void setTimeStamp(long timeStamp) {
        this.mTimeStamp = timeStamp;
    }

    public void setValues(int values) {
        this.mValues = values;
    }

    @Override
    public String toString() {
        // Joins the nine parceled fields with commas in parcel order; null fields appear as the
        // text null.
        StringBuffer sb = new StringBuffer();
        sb.append(mPackageName);
        sb.append(",");
        sb.append(mTag);
        sb.append(",");
        sb.append(mSubTag);
        sb.append(",");
        sb.append(mData);
        sb.append(",");
        sb.append(mAction);
        sb.append(",");
        sb.append(mValues);
        sb.append(",");
        sb.append(mTimeStamp);
        sb.append(",");
        sb.append(mSoftwareVersion);
        sb.append(",");
        sb.append(mHardwareVersion);
        return sb.toString();
    }

    /**
     * Strings may be null here; Parcel writes a null marker that readString turns back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeString(mPackageName);
        dest.writeString(mTag);
        dest.writeString(mSubTag);
        dest.writeString(mData);
        dest.writeInt(mAction);
        dest.writeInt(mValues);
        dest.writeLong(mTimeStamp);
        dest.writeString(mSoftwareVersion);
        dest.writeString(mHardwareVersion);
    }

    /**
     * Parcel-based creation goes through the private constructor, so outside code can build
     * entries only through the public constructors.
     */
    public static final Parcelable.Creator<TransportEntity> CREATOR =
            new Parcelable.Creator<TransportEntity>() {

                @Override
                public TransportEntity createFromParcel(Parcel arg0) {
                    return new TransportEntity(arg0);
                }

                @Override
                public TransportEntity[] newArray(int arg0) {
                    return new TransportEntity[arg0];
                }
            };
}
