/*
 * Carries the number, name, logo path and logo name that identify a message sender across
 * processes as a Parcelable. Its four strings are written and read in one fixed order, so
 * writeToParcel and createFromParcel must change together.
 */
package mitara.app.numberassistant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The detail information of the SMS
 */
public class SMSCallerIdDetail implements Parcelable {

    /**
     * Only the constructor sets these fields, and there are no setters.
     */
    private String mNumber;
    private String mName;
    private String mLogoPath;
    private String mLogoName;

    public SMSCallerIdDetail(String number, String name, String logoPath, String logoName) {
        this.mNumber = number;
        this.mName = name;
        this.mLogoPath = logoPath;
        this.mLogoName = logoName;
    }

    public String getNumber() {
        return mNumber;
    }

    public String getName() {
        return mName;
    }

    public String getLogoPath() {
        return mLogoPath;
    }

    public String getLogoName() {
        return mLogoName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "number:" + mNumber + ", name:" + mName + ", logoPath:" + mLogoPath
            + ", logoName:" + mLogoName;
    }

    /**
     * Each string, null included, round-trips through writeString and readString in the order
     * number, name, logo path, logo name.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mNumber);
        out.writeString(mName);
        out.writeString(mLogoPath);
        out.writeString(mLogoName);
    }

    public static final Parcelable.Creator<SMSCallerIdDetail> CREATOR
    = new Parcelable.Creator<SMSCallerIdDetail>() {
        // Reads the strings back in write order. All four are strings, so swapping two reads would
        // silently exchange their values instead of failing.
        public SMSCallerIdDetail createFromParcel(Parcel in) {
            String number = in.readString();
            String name = in.readString();
            String logopath = in.readString();
            String logoname = in.readString();
            return new SMSCallerIdDetail(number, name, logopath, logoname);
        }

        public SMSCallerIdDetail[] newArray(int size) {
            return new SMSCallerIdDetail[size];
        }
    };
}
