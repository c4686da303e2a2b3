/*
 * Carries a pair of ints, first and second, that can be written to a Parcel and rebuilt from it;
 * the public constructor leaves both at 0.
 */
package mitara.os;

import android.os.Parcel;
import android.os.Parcelable;

public final class ApplicationInfoEx implements Parcelable {

    public int first = 0;
    public int second = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        // Writes first and then second; the private Parcel constructor reads them back in the same
        // order.
        dest.writeInt(first);
        dest.writeInt(second);
    }

    public static final Parcelable.Creator<ApplicationInfoEx> CREATOR =
            new Parcelable.Creator<ApplicationInfoEx>() {
        @Override
        public ApplicationInfoEx createFromParcel(Parcel source) {
            return new ApplicationInfoEx(source);
        }

        @Override
        public ApplicationInfoEx[] newArray(int size) {
            return new ApplicationInfoEx[size];
        }
    };

    public ApplicationInfoEx() {
    }

    private ApplicationInfoEx(Parcel source) {
        first = source.readInt();
        second = source.readInt();
    }


}
