/*
 * Carries one media match across process boundaries as a Parcelable: the fields are filled by a
 * constructor or setters, writeToParcel flattens them and CREATOR rebuilds an instance through the
 * Parcel constructor. Reads and writes follow the same fixed field order, with mMatchName last, so
 * adding a field means appending it in both places at the same position.
 */
package mitara.app.voiceassistant;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MediaStruct implements Parcelable {
    public static final Parcelable.Creator<MediaStruct> CREATOR = new Parcelable.Creator<MediaStruct>() {
        @Override
        public MediaStruct createFromParcel(Parcel in) {
            return new MediaStruct(in);
        }
 
        @Override
        public MediaStruct[] newArray(int size) {
            return new MediaStruct[size];
        }
    };

    /**
     * Left null by the no-argument and nine-argument constructors; only the ten-argument
     * constructor or setMatchName sets it.
     */
    public String mMatchName;
    // 歌名
    public ArrayList<String> mTitle = new ArrayList<String>();
    // 艺术家名
    public String mArtist;
    // 艺术家ID
    public long mArtistId;
    // 专辑ID
    public long mAlbumId;
    // 专辑名
    public String mAlbum;
    // 歌曲路径
    public String mPath;
    // 歌曲源
    public int mFlagType; 
    // 列表中的Id
    public ArrayList<Long> mId = new ArrayList<Long>();
    // 时长
    public ArrayList<Long> mTime = new ArrayList<Long>();      

    public MediaStruct() {
    }
 
    /**
     * Must read in exactly the order writeToParcel writes: title list, artist, artist id, album
     * id, album, path, flag type, id list, time list, match name; a mismatch shifts every later
     * value.
     */
    protected MediaStruct(Parcel in) {
        // readArrayList returns a new list, replacing the empty default assigned at declaration.
        mTitle = in.readArrayList(List.class.getClassLoader());
        mArtist = in.readString();
        mArtistId = in.readLong();
        mAlbumId = in.readLong();
        mAlbum = in.readString();
        mPath = in.readString();
        mFlagType = in.readInt();
        mId = in.readArrayList(List.class.getClassLoader());
        mTime = in.readArrayList(List.class.getClassLoader());
        mMatchName = in.readString();
    }
    public MediaStruct(ArrayList<String> title, String artist, long artistId, long albumId, String album, String path, int flagType, ArrayList<Long> id, ArrayList<Long> time) {
    	// Keeps the caller's lists by reference, so later changes to them show up in this object.
    	mTitle = title;
    	mArtist = artist;
    	mArtistId = artistId;
    	mAlbumId = albumId;
    	mAlbum = album;
    	mPath = path;
    	mFlagType = flagType;
    	mId = id;
    	mTime = time;
    }
    public MediaStruct(ArrayList<String> title, String artist, long artistId, long albumId, String album, String path, int flagType, ArrayList<Long> id, ArrayList<Long> time, String matchName) {
    	mTitle = title;
    	mArtist = artist;
    	mArtistId = artistId;
    	mAlbumId = albumId;
    	mAlbum = album;
    	mPath = path;
    	mFlagType = flagType;
    	mId = id;
    	mTime = time;
    	mMatchName = matchName;
    }
 
    @Override
    public int describeContents() {
 
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public String getMatchName() {
		return mMatchName;
	}

	public String getmAlbum() {
		return mAlbum;
	}

	public long getmAlbumId() {
		return mAlbumId;
	}

	public String getmArtist() {
		return mArtist;
	}

	public long getmArtistId() {
		return mArtistId;
	}

	public int getmFlagType() {
		return mFlagType;
	}

	/**
	 * Getters return the held lists themselves, not copies.
	 */
	public ArrayList<Long> getmId() {
		return mId;
	}

	public String getmPath() {
		return mPath;
	}

	public ArrayList<Long> getmTime() {
		return mTime;
	}

	public ArrayList<String> getmTitle() {
		return mTitle;
	}

	public void setMatchName(String match) {
		mMatchName = match;
	}

	public void setmAlbum(String mAlbum) {
		this.mAlbum = mAlbum;
	}

	public void setmAlbumId(long mAlbumId) {
		this.mAlbumId = mAlbumId;
	}

	public void setmArtist(String mArtist) {
		this.mArtist = mArtist;
	}

	public void setmArtistId(long mArtistId) {
		this.mArtistId = mArtistId;
	}

	public void setmFlagType(int mFlagType) {
		this.mFlagType = mFlagType;
	}

	public void setmId(ArrayList<Long> mId) {
		this.mId = mId;
	}

	public void setmPath(String mPath) {
		this.mPath = mPath;
	}

	public void setmTime(ArrayList<Long> mTime) {
		this.mTime = mTime;
	}

	public void setmTitle(ArrayList<String> mTitle) {
		this.mTitle = mTitle;
	}

	@Override
    public String toString() {
        // Leaves out the title, id and time lists, the album id and the flag type.
        return "mArtist :"+mArtist + " mArtistId:"+mArtistId + " mAlbum:" + mAlbum + " mPath:" + mPath + " mMatchName:" + mMatchName;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeList writes a length and then each element; a null list is written so that it reads
        // back as null.
        out.writeList(mTitle);
		out.writeString(mArtist);
        out.writeLong(mArtistId);
        out.writeLong(mAlbumId);
		out.writeString(mAlbum);
		out.writeString(mPath);
		out.writeInt(mFlagType);
        out.writeList(mId);
		out.writeList(mTime);
        out.writeString(mMatchName);
    }
}
