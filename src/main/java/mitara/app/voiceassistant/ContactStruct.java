/*
 * Carries one contact phone entry and lets it cross process boundaries as a Parcelable. The entry
 * holds contact and photo ids, display name, number, label, location text, MIME type, data id,
 * weight and match name. writeToParcel and the Parcel constructor must agree on field order, and
 * CREATOR lets the framework rebuild instances from that stream.
 */
package mitara.app.voiceassistant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通讯录数据结构
 *
 */
public class ContactStruct implements Parcelable {
    public long contactId;
    public long photoId;
    public String displayName;
    public String phoneNumber;
    public String phoneLabel; // "Mobile Phone"
    public String numberLocationInfo ; //归属地信息
    public String mimeType;
    public String dataId;
    public int weight;
    public String matchName;

    public ContactStruct() {

    }

    /**
     * Stores the NumberType argument in phoneLabel and leaves matchName null; of the public
     * constructors, only the next one sets matchName.
     */
    public ContactStruct(long vId, long pId, String vName, String vNumber, String NumberType,String numberLocationInfo,
            String mimeType, String dataId, int weight) {
        contactId = vId;
        photoId = pId;
        displayName = vName;
        phoneNumber = vNumber;
        phoneLabel = NumberType;
        this.numberLocationInfo = numberLocationInfo;
        this.mimeType = mimeType;
        this.dataId = dataId;
        this.weight = weight;
    }

    /**
     * Identical to the constructor above except that it also fills matchName, the field written
     * last to a Parcel.
     */
    public ContactStruct(long vId, long pId, String vName, String vNumber, String NumberType,String numberLocationInfo,
            String mimeType, String dataId, int weight,
            String matchName
            ) {
        contactId = vId;
        photoId = pId;
        displayName = vName;
        phoneNumber = vNumber;
        phoneLabel = NumberType;
        this.numberLocationInfo = numberLocationInfo;
        this.mimeType = mimeType;
        this.dataId = dataId;
        this.weight = weight;
        this.matchName = matchName;
    }

    /**
     * Reads two longs, six strings, one int and a final string, mirroring writeToParcel. For
     * example, weight is the only int and sits between dataId and matchName, so moving it on one
     * side alone would make matchName misread.
     */
    protected ContactStruct(Parcel in) {
        contactId = in.readLong();
        photoId = in.readLong();
        displayName = in.readString();
        phoneNumber = in.readString();
        phoneLabel = in.readString();
        numberLocationInfo = in.readString();
        mimeType = in.readString();
        dataId = in.readString();
        weight = in.readInt();
        matchName = in.readString();
    }

    /**
     * Lets Parcel readers rebuild a ContactStruct; newArray just allocates an array of nulls of
     * the requested size.
     */
    public static final Creator<ContactStruct> CREATOR = new Creator<ContactStruct>() {
        @Override
        public ContactStruct createFromParcel(Parcel in) {
            return new ContactStruct(in);
        }

        @Override
        public ContactStruct[] newArray(int size) {
            return new ContactStruct[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are among the written fields.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getContactId() {
        return contactId;
    }

    public String getDataId() {
        return dataId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMatchName() {
		return matchName;
	}

    public String getMimeType() {
        return mimeType;
    }

    public String getNumberLocationInfo() {
        return numberLocationInfo;
    }

    public String getPhoneLabel() {
        return phoneLabel;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getPhotoId() {
        return photoId;
    }

    public int getWeight() {
        return weight;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMatchName(String matchName) {
		this.matchName = matchName;
	}

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setNumberLocationInfo(String numberLocationInfo) {
        this.numberLocationInfo = numberLocationInfo;
    }

    public void setPhoneLabel(String phoneLabel) {
        this.phoneLabel = phoneLabel;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Includes only the id, name, number and location text. photoId, label, MIME type, dataId,
     * weight and matchName do not appear in the output.
     */
    @Override
    public String toString() {
        return "contactId :" + contactId + " displayName:" + displayName
                + " phoneNumber:" + phoneNumber + " numberLocationInfo:" + numberLocationInfo;
    }

    /**
     * The write order here is the wire format. A new field must be written and read at matching
     * positions here and in the Parcel constructor, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(contactId);
        dest.writeLong(photoId);
        dest.writeString(displayName);
        dest.writeString(phoneNumber);
        dest.writeString(phoneLabel);
        dest.writeString(numberLocationInfo);
        dest.writeString(mimeType);
        dest.writeString(dataId);
        dest.writeInt(weight);
        dest.writeString(matchName);
    }
}
