/*
 * Holds one directory match (a name, a phone number and an optional matched name) in public fields
 * and passes it across processes as a Parcelable. Its three strings travel in one fixed order.
 */
package mitara.app.numberassistant;

import android.os.Parcel;
import android.os.Parcelable;

public class YellowPageResult implements Parcelable {

    public String name;
    public String number;
    public String matchName;

    /**
     * This two-argument constructor leaves matchName null, but writeToParcel still writes it and
     * it reads back as null.
     */
    public YellowPageResult(String name, String phoneNumber) {
        this.name = name;
        this.number = phoneNumber;
    }

    public YellowPageResult(String name, String phoneNumber, String matchName) {
        this.name = name;
        this.number = phoneNumber;
        this.matchName = matchName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name, number and matchName in the order that createFromParcel reads them, so the two
     * must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(matchName);
    }

    public static final Parcelable.Creator<YellowPageResult> CREATOR
            = new Parcelable.Creator<YellowPageResult>() {
        // Rebuilds through the three-argument constructor, so matchName comes back as it was sent,
        // whether null or set.
        public YellowPageResult createFromParcel(Parcel in) {
            final ClassLoader cl = YellowPageResult.class.getClassLoader();
            String name = in.readString();
            String number = in.readString();
            String matchName = in.readString();
            return new YellowPageResult(name, number, matchName);
        }

        public YellowPageResult[] newArray(int size) {
            return new YellowPageResult[size];
        }
    };

    private YellowPageResult(Parcel parcel) {
        name = parcel.readString();
        number = parcel.readString();
        matchName = parcel.readString();
    }
}
