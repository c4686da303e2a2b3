/*
 * Holds one locally installed application's name, icon and start URIs, launch count, list index,
 * match name, install state, size text and package name, and carries it between processes as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and CREATOR is the hook the framework uses to rebuild an instance from that stream. The
 * public fields and the getters and setters give the same access, so either may be used.
 */
package mitara.app.voiceassistant;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地应用
 * 
 */
public class ApplicationStruct implements Parcelable {
    public String mAppName;
    public Uri mIconUri;
    public Uri mStartUri;
    public int mLaunchCount; // 启动次数;
    /**
     * Starts at -1, so an instance made with the no-argument constructor reports an index of -1
     * until setAppIndex or another constructor assigns one; the Parcel constructor overwrites it
     * with whatever value was written.
     */
    public int mAppIndex = -1;

    public String mMatchName;
    public int mInstalledState;
    public String mAppSize;
    public String mPackageName;

    public ApplicationStruct() {

    }

    /**
     * Leaves mMatchName null and mInstalledState at 0, so callers that need either must set it
     * afterwards.
     */
    public ApplicationStruct(String appName, Uri mIconUri, Uri startUri, String appSize, String pkg, String launcherActivity,
            int launchCount, int index) {
        mAppName = appName;
        this.mIconUri = mIconUri;
        mStartUri = startUri;
        mLaunchCount = launchCount;
        mAppIndex = index;
        mAppSize = appSize;
        mPackageName = pkg;
    }

    /**
     * Same as the constructor above but also stores a match name; mInstalledState still stays 0.
     */
    public ApplicationStruct(String appName, Uri mIconUri, Uri startUri, String appSize, String pkg, String launcherActivity,
            int launchCount, int index, String mMatchName) {
        mAppName = appName;
        this.mIconUri = mIconUri;
        mStartUri = startUri;
        mLaunchCount = launchCount;
        mAppIndex = index;
        this.mMatchName = mMatchName;
        mAppSize = appSize;
        mPackageName = pkg;
    }

    /**
     * Reads the nine fields in the same order writeToParcel writes them: the first int after the
     * two URIs is mLaunchCount and the next is mAppIndex. Reordering either side alone shifts
     * every later field.
     */
    protected ApplicationStruct(Parcel in) {
        mAppName = in.readString();
        mIconUri = in.readParcelable(Uri.class.getClassLoader());
        mStartUri = in.readParcelable(Uri.class.getClassLoader());
        mLaunchCount = in.readInt();
        mAppIndex = in.readInt();
        mMatchName = in.readString();
        mInstalledState = in.readInt();
        mAppSize = in.readString();
        mPackageName = in.readString();
    }

    /**
     * Used by Parcel readers to rebuild instances; newArray only allocates an array of nulls of
     * the given size.
     */
    public static final Creator<ApplicationStruct> CREATOR = new Creator<ApplicationStruct>() {
        @Override
        public ApplicationStruct createFromParcel(Parcel in) {
            return new ApplicationStruct(in);
        }

        @Override
        public ApplicationStruct[] newArray(int size) {
            return new ApplicationStruct[size];
        }
    };

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getAppIndex() {
        return mAppIndex;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppSize() {
        return mAppSize;
    }

    public int getInstalledState() {
        return mInstalledState;
    }

    public int getLaunchCount() {
        return mLaunchCount;
    }

    public String getMatchName() {
        return mMatchName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public Uri getStartUri() {
        return mStartUri;
    }

    public Uri getmIconUri() {
        return mIconUri;
    }

    public void setAppIndex(int appIndex) {
        mAppIndex = appIndex;
    }

    public void setAppName(String mAppName) {
        this.mAppName = mAppName;
    }

    public void setAppSize(String appSize) {
        mAppSize = appSize;
    }

    public void setIconUri(Uri mIconUri) {
        this.mIconUri = mIconUri;
    }

    public void setInstalledState(int installState) {
        mInstalledState = installState;
    }

    public void setLaunchCount(int mLaunchCount) {
        this.mLaunchCount = mLaunchCount;
    }

    public void setMatchName(String matchName) {
        mMatchName = matchName;
    }

    public void setPackageName(String pName) {
        mPackageName = pName;
    }

    public void setStartUri(Uri mStartUri) {
        this.mStartUri = mStartUri;
    }

    @Override
    public String toString() {
        return "mAppName :" + mAppName + " mIconUri:" + mIconUri
                + " mStartUri:" + mStartUri + " mLaunchCount:"
                + mLaunchCount + " mAppIndex=" + mAppIndex + " mMatchName = " + mMatchName
                + " mInstalledState = " + mInstalledState + " mAppSize = " + mAppSize
                + " mPackageName = " + mPackageName;
    }

    /**
     * The URIs are written as nested Parcelables with flags passed through. Any field added here
     * must also be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAppName);
        dest.writeParcelable(mIconUri, flags);
        dest.writeParcelable(mStartUri, flags);
        dest.writeInt(mLaunchCount);
        dest.writeInt(mAppIndex);
        dest.writeString(mMatchName);
        dest.writeInt(mInstalledState);
        dest.writeString(mAppSize);
        dest.writeString(mPackageName);
    }
}
