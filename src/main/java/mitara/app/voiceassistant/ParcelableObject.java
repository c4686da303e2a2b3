/*
 * Bundles lists of contact, media, application and yellow page results plus a result string for
 * transfer between processes. writeToParcel writes the four lists and then the string, and
 * readFromParcel, used by the Parcel constructor that CREATOR calls, reads them back in the same
 * order.
 */
package mitara.app.voiceassistant;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mitara.app.numberassistant.YellowPageResult;

public class ParcelableObject implements Parcelable{
	public static final Parcelable.Creator<ParcelableObject> CREATOR = new Parcelable.Creator<ParcelableObject>() {
        @Override
        public ParcelableObject createFromParcel(Parcel in) {
            return new ParcelableObject(in);
        }
 
        @Override
        public ParcelableObject[] newArray(int size) {
            return new ParcelableObject[size];
        }
    };

	private List<ContactStruct> contact = new ArrayList<ContactStruct>();
    private List<MediaStruct> music = new ArrayList<MediaStruct>();
    private List<ApplicationStruct> app = new ArrayList<ApplicationStruct>();
    private List<YellowPageResult> yellow = new ArrayList<YellowPageResult>();
    /**
     * Defaults to an empty string, so getResultStr returns "" until a value is set or read.
     */
    private String resultStr = "";

    public ParcelableObject() {
    }
    private ParcelableObject(Parcel in) {
    	readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<ApplicationStruct> getApps() {
		return app;
	}

	public List<ContactStruct> getContacts() {
		return contact;
	}

	public List<MediaStruct> getMusics() {
		return music;
	}

	public String getResultStr() {
		return resultStr;
	}

	public List<YellowPageResult> getYellowPages() {
		return yellow;
	}

	/**
	 * readList adds to the lists already held, so the order must match writeToParcel, and calling
	 * this on an object that already has entries appends to them rather than replacing them.
	 */
	public void readFromParcel(Parcel in) {
		// Each list is read with the class loader of its element type so the Parcelable elements
		// can be rebuilt.
		in.readList(contact, ContactStruct.class.getClassLoader());
		in.readList(music, MediaStruct.class.getClassLoader());
		in.readList(app, ApplicationStruct.class.getClassLoader());
		in.readList(yellow, YellowPageResult.class.getClassLoader());
		resultStr = in.readString();
	}

	public void setApps(List<ApplicationStruct> app) {
		this.app = app;
	}

	public void setContacts(List<ContactStruct> contact) {
		this.contact = contact;
	}

	public void setMusics(List<MediaStruct> music) {
		this.music = music;
	}

	public void setResultStr(String resultStr) {
		this.resultStr = resultStr;
	}

	public void setYellowPages(List<YellowPageResult> yellow) {
		this.yellow = yellow;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeList(contact);
		out.writeList(music);
		out.writeList(app);
		out.writeList(yellow);
		out.writeString(resultStr);
	}
	
}
