/*
 * Holds a share entry and moves it through a Parcel: an item type, icon and label resource ids, a
 * target string, and the package and activity to open. In the shown code, instances are built only
 * by CREATOR from a Parcel, through the private constructor.
 */
package mitara.app.share;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * Class Desc: 分享项类，用来存储分享的 app 的 icon 和 label 的资源 id，以及打开 app 所需的内容。
 */
public class ShareItemCompat implements Parcelable {

    private int type;
    private int imgResId;
    private int labelResId;
    private String target;
    private String packageName;
    private String activityName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Used for logging; null strings appear as the word null.
        return String.format("{ mType=%d, mImgResId=%d, mLabelResId=%d, mTarget=%s, mPackageName=%s, mActivityName=%s }",
                type, imgResId, labelResId,
                null == target ? "null" : target,
                null == packageName ? "null" : packageName,
                null == activityName ? "null" : activityName);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes three ints and then three strings. The Parcel constructor must read them in
        // exactly this order, or values shift into the wrong fields.
        out.writeInt(type);
        out.writeInt(imgResId);
        out.writeInt(labelResId);
        out.writeString(target);
        out.writeString(packageName);
        out.writeString(activityName);
    }

    public static final Parcelable.Creator<ShareItemCompat> CREATOR = new Parcelable.Creator<ShareItemCompat>() {
        @Override
        public ShareItemCompat createFromParcel(Parcel in) {
            return new ShareItemCompat(in);
        }
        @Override
        public ShareItemCompat[] newArray(int size) {
            return new ShareItemCompat[size];
        }
    };

    private ShareItemCompat(Parcel in) {
        this.type = in.readInt();
        this.imgResId = in.readInt();
        this.labelResId = in.readInt();
        this.target = in.readString();
        this.packageName = in.readString();
        this.activityName = in.readString();
    }
}
