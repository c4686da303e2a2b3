/*
 * Carries a share entry's type, image and label resource ids, and its target, package and activity
 * name strings, as a Parcelable so it can be passed through an Android Parcel; CREATOR rebuilds
 * instances with the private constructor, which must read fields in the same order writeToParcel
 * writes them.
 */
package mitara.app.share.proxy;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareItem implements Parcelable {
    private int mType;
    private int mImgResId;
    private int mLabelResId;
    private String mTarget;
    private String mPackageName;
    private String mActivityName;

    public static final Creator<ShareItem> CREATOR = new Creator<ShareItem>() {
        public ShareItem createFromParcel(Parcel in) {
            return new ShareItem(in);
        }

        public ShareItem[] newArray(int size) {
            return new ShareItem[size];
        }
    };

    /**
     * Reads three ints, then three strings, matching writeToParcel exactly; changing the order on
     * either side shifts every later value into the wrong field.
     */
    private ShareItem(Parcel in) {
        mType = in.readInt();
        mImgResId = in.readInt();
        mLabelResId = in.readInt();
        mTarget = in.readString();
        mPackageName = in.readString();
        mActivityName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeInt(mImgResId);
        dest.writeInt(mLabelResId);
        dest.writeString(mTarget);
        dest.writeString(mPackageName);
        dest.writeString(mActivityName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        return String
                .format("{ mType=%d, mImgResId=%d, mLabelResId=%d, mTarget=%s, mPackageName=%s, mActivityName=%s }",
                        mType,
                        mImgResId,
                        mLabelResId,
                        mTarget == null ? "null" : mTarget,
                        mPackageName == null ? "null" : mPackageName,
                        mActivityName == null ? "null"
                                : mActivityName);
    }
}
