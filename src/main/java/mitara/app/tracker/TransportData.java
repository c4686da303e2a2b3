/*
 * Holds one tracker record, made of an event id, a data string, a priority level and a creation
 * timestamp, and sends it across processes as a Parcelable or exports it as a JSONObject. Setters
 * such as leveral, setVersionName and the convert2 methods return this, so a record can be
 * configured in one chained expression. convert2Events and convert2Status only flip whether the
 * record counts as an event or a status.
 */
package mitara.app.tracker;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class TransportData implements Parcelable {
    private static final String TAG = "Agent_TransportData";

    private static final String UPLOAD_EVENT_DATA = "event_data";
    private static final String UPLOAD_EVENT_ID = "event_id";
    private static final String UPLOAD_TIME_STAMP = "timestamp";
    private static final String UPLOAD_APP_VERSION = "app_version";

    /**
     * Priority values held in mLeveral and tested by isNormal, isImmediately and isUrgent.
     */
    public static final int NORMAL = 0;
    public static final int IMMEDIATELY = 1;
    public static final int URGENCY = 2;

    private static final int ONUSERPLAN = 1;

    private String mEventId;
    /**
     * Defaults to an empty string, so a null argument to the two-argument constructor still leaves
     * non-null data.
     */
    private String mEventData = "";

    private int mLeveral;

    private int mRomVersionId;

    private boolean isEvent = true;

    private long mTimeStamp;
    private String mVersionName;

    public TransportData(Parcel in) {
        readFromParcel(in);
    }

    public TransportData(String eventId) {
        this(eventId, "");
    }

    /**
     * Stamps the record with the current wall-clock time at construction; setTimeStamp can replace
     * it later.
     */
    public TransportData(String eventId, String eventData) {
        mEventId = eventId;
        if (eventData != null) {
            mEventData = eventData;
        } else {
            Log.d(TAG, "eventdata is null with eventid : " + eventId);
        }
        mTimeStamp = System.currentTimeMillis();
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; the event flag crosses as an int,
     * where 1 means true and any other value false.
     */
    private void readFromParcel(Parcel in) {
        mEventId = in.readString();
        mEventData = in.readString();
        mLeveral = in.readInt();
        mTimeStamp = in.readLong();
        isEvent = in.readInt() == 1;
    }

    public TransportData convert2Events() {
        isEvent = true;
        return this;
    }

    /**
     * Builds an object with event_id, event_data, timestamp and app_version. With org.json a null
     * value removes the key, so app_version is absent unless setVersionName was given a non-null
     * name; a JSONException is printed and the partly filled object is still returned.
     */
    public JSONObject convert2Json() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(UPLOAD_EVENT_ID, mEventId);
            obj.put(UPLOAD_EVENT_DATA, EventDataConverter.toJsonValue(mEventData));
            obj.put(UPLOAD_TIME_STAMP, mTimeStamp);
            obj.put(UPLOAD_APP_VERSION, mVersionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public TransportData convert2Status() {
        isEvent = false;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEventData() {
        return mEventData;
    }

    public String getEventId() {
        return mEventId;
    }

    public int getLeveral() {
        return mLeveral;
    }

    public int getRomVersionId() {
        return mRomVersionId;
    }

    public String getString() {
        return this + "  [eventid: " + mEventId + "  eventdata: " + mEventData
                + "  isEvent: " + isEvent + "  timeStamp: " + mTimeStamp
                + " leveral: " + mLeveral + " romVersionId: "
                + mRomVersionId + "]";
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public boolean isEvent() {
        return isEvent;
    }

    /**
     * Exact comparisons: a level outside 0 to 2, such as leveral(5), makes all three of these
     * checks false.
     */
    public boolean isImmediately() {
        return mLeveral == IMMEDIATELY;
    }

    public boolean isNormal() {
        return mLeveral == NORMAL;
    }

    public boolean isUrgent() {
        return mLeveral == URGENCY;
    }

    public TransportData leveral(int leveral) {
        mLeveral = leveral;
        return this;
    }

    /**
     * Empty or null tags log nothing; otherwise the line starts with the default Object form of
     * this record, since the class does not override toString.
     */
    public void log(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        Log.d(tag, getString());
    }

    public void setEventData(String eventData) {
        mEventData = eventData;
    }

    public void setEventId(String eventId) {
        mEventId = eventId;
    }

    public TransportData setRomVersionId(int romVersionId) {
        mRomVersionId = romVersionId;
        return this;
    }

    public TransportData setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
        return this;
    }

    public TransportData setVersionName(String versionName) {
        mVersionName = versionName;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeString(mEventId);
        dest.writeString(mEventData);
        dest.writeInt(mLeveral);
        dest.writeLong(mTimeStamp);
        dest.writeInt(isEvent ? 1 : 0);
    }

    public static final Parcelable.Creator<TransportData> CREATOR =
            new Parcelable.Creator<TransportData>() {

                @Override
                public TransportData createFromParcel(Parcel in) {
                    return new TransportData(in);
                }

                @Override
                public TransportData[] newArray(int arg0) {
                    return new TransportData[arg0];
                }
            };
}
