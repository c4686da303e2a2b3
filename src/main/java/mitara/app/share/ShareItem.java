/*
 * Describes one share target that can travel inside an Intent or Bundle as a Parcelable. A target
 * is either an activity, identified by package and optional activity name, or a custom item
 * carrying image and label resource ids plus a free-form target string. Callers build items
 * through the static factories, which set the type, and can check custom items with
 * isValidCustomShareItem before use. The public EXTRA_ keys name the extras under which these
 * items and related options are passed.
 */
package mitara.app.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ShareItem implements Parcelable{
    public static final String EXTRA_SHARE_ITEM_DATAS = "EXTRA_SHARE_ITEM_DATAS";
    public static final String EXTRA_SHARE_ITEM_ONLY_CUSTOM_ITEMS = "EXTRA_SHARE_ITEM_ONLY_CUSTOM_ITEMS";
    public static final String EXTRA_SHARE_ITEM_RETURN_TYPE = "EXTRA_SHARE_ITEM_RETURN_TYPE";
    public static final String EXTRA_SHARE_ITEM_RETURN_TARGET = "EXTRA_SHARE_ITEM_RETURN_TARGET";
    /**
     * Type markers stored in mType; no factory produces SHARE_ITEM_TYPE_UNDEFINE, so it appears
     * only through setType.
     */
    public static final int SHARE_ITEM_TYPE_UNDEFINE = -1;
    public static final int SHARE_ITEM_TYPE_ACTIVITY = 1;
    public static final int SHARE_ITEM_TYPE_CUSTOM = 2;

    private int mType;
    private int mImgResId;
    private int mLabelResId;
    private String mTarget;
    private String mPackageName;
    private String mActivityName;

    /**
     * Rebuilds an item from a parcel; the six reads must keep the order and types of
     * writeToParcel, or every later field is read from the wrong slot.
     */
    private ShareItem(Parcel in) {
        mType = in.readInt();
        mImgResId = in.readInt();
        mLabelResId = in.readInt();
        mTarget = in.readString();
        mPackageName = in.readString();
        mActivityName = in.readString();
    }

    /**
     * Shared by all factories; the package name comes first here, unlike the field order.
     */
    private ShareItem(final String packageName, final int type, final int imgResId,
            final int labelResId, final String target, final String activityName) {
        mType = type;
        mImgResId = imgResId;
        mLabelResId = labelResId;
        mTarget = target;
        mPackageName = packageName;
        mActivityName = activityName;

    }

    /**
     * Activity items leave both resource ids at 0 and the target null; this one-argument form also
     * leaves the activity name null, so only the package identifies the destination.
     */
    public static ShareItem createForActivity(final String packageName) {
        return new ShareItem(packageName, SHARE_ITEM_TYPE_ACTIVITY, 0, 0, null, null);
    }

    public static ShareItem createForActivity(final String packageName, final String activityName) {
        return new ShareItem(packageName, SHARE_ITEM_TYPE_ACTIVITY, 0, 0, null, activityName);
    }

    public static ShareItem createForCustom(final String packageName, final int imgResId,
            final int labelResId, final String target) {
        return new ShareItem(packageName, SHARE_ITEM_TYPE_CUSTOM, imgResId, labelResId, target,
                null);
    }

    /**
     * A custom item passes only with type CUSTOM, a non-empty package and nonzero image and label
     * ids; the target string is not checked, and null or activity items return false. For example
     * createForCustom(p, 0, 5, t) fails because its image id is 0.
     */
    public static boolean isValidCustomShareItem(final ShareItem item) {
        return item != null
                && item.getType() == ShareItem.SHARE_ITEM_TYPE_CUSTOM
                && !TextUtils.isEmpty(item.getPackageName())
                && item.getLabelResId() != 0
                && item.getImgResId() != 0;
    }

    /**
     * Returns 0 because the parcel holds only ints and strings, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getActivityName() {
        return mActivityName;
    }

    public int getImgResId() {
        return mImgResId;
    }

    public int getLabelResId() {
        return mLabelResId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getTarget() {
        return mTarget;
    }

    public int getType() {
        return mType;
    }

    public void setActivityName(final String activityName) {
        mActivityName = activityName;
    }

    public void setImgResId(final int imgResId) {
        mImgResId = imgResId;
    }

    public void setLabelResId(final int labelResId) {
        mLabelResId = labelResId;
    }

    public void setPackageName(final String packageName) {
        mPackageName = packageName;
    }

    public void setTarget(final String target) {
        mTarget = target;
    }

    public void setType(final int type) {
        mType = type;
    }

    @Override
    public String toString() {
        return String.format(
                "{ mType=%d, mImgResId=%d, mLabelResId=%d, mTarget=%s, mPackageName=%s, mActivityName=%s }",
                mType,
                mImgResId,
                mLabelResId,
                (null == mTarget) ? "null" : mTarget,
                (null == mPackageName) ? "null" : mPackageName,
                (null == mActivityName) ? "null" : mActivityName
            );
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeInt(mType);
        out.writeInt(mImgResId);
        out.writeInt(mLabelResId);
        out.writeString(mTarget);
        out.writeString(mPackageName);
        out.writeString(mActivityName);
    }

    /**
     * Used by Parcel and Intent extras to recreate items; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<ShareItem> CREATOR =
            new Parcelable.Creator<ShareItem>() {

                @Override
                public ShareItem createFromParcel(Parcel in) {
                    return new ShareItem(in);
                }

                @Override
                public ShareItem[] newArray(int size) {
                    return new ShareItem[size];
                }
            };
}
