/*
 * Parcelable record carrying a type, message id, status, sign string and a list of UrlItem
 * entries, which the callback's execute sends. writeToParcel and the Parcel constructor must move
 * the fields in the same order: type, msgId, status, sign, then the list. UrlItem keeps the same
 * rule for its own six fields. Each class's CREATOR is what the receiving side uses to rebuild
 * instances.
 */
package mitara.app.numberassistant.xysdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class XySdkParserItem implements Parcelable {
    /**
     * These defaults hold only for items built with the no-argument constructor. The Parcel
     * constructor overwrites every field with what was sent.
     */
    public int type = -2016;
    public long msgId;
    public int status = -2016;
    public String sign = "";
    public ArrayList<UrlItem> urlItems = new ArrayList<UrlItem>();

    public XySdkParserItem() {
        super();
    }

    public XySdkParserItem(Parcel parcel) {
        this.type = parcel.readInt();
        this.msgId = parcel.readLong();
        this.status = parcel.readInt();
        this.sign = parcel.readString();
        // The UrlItem class loader lets readArrayList resolve each element that writeList stored
        // with its class name.
        this.urlItems = (ArrayList<UrlItem>) parcel.readArrayList(UrlItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeInt(this.type);
        out.writeLong(msgId);
        out.writeInt(this.status);
        out.writeString(this.sign);
        out.writeList(this.urlItems);
    }

    @Override
    public String toString() {
        return "type=" + type + ", msgId=" + msgId + ", status=" + status + ", sign=" + sign + ", urlItems="
                + urlItems.toString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * array of the requested size.
     */
    public static final Parcelable.Creator<XySdkParserItem> CREATOR = new Creator() {
        @Override
        public XySdkParserItem createFromParcel(Parcel source) {
            return readItem(source);
        }

        @Override
        public XySdkParserItem[] newArray(int size) {
            return newItemArray(size);
        }

        public XySdkParserItem readItem(Parcel parcel) {
            return new XySdkParserItem(parcel);
        }

        public XySdkParserItem[] newItemArray(int size) {
            return new XySdkParserItem[size];
        }
    };

    public static class UrlItem implements Parcelable {
        public String text;
        public int type;
        public int startIndex;
        public int endIndex;
        public boolean isWarningUrl;
        public String instruct;

        public UrlItem(Parcel parcel) {
            text = parcel.readString();
            type = parcel.readInt();

            startIndex = parcel.readInt();
            endIndex = parcel.readInt();

            // The boolean travels as an int, as written in writeToParcel, so any value other than
            // 1 reads back as false.
            isWarningUrl = parcel.readInt() == 1;
            instruct = parcel.readString();
        }

        public UrlItem() {
            super();
        }

        @Override
        public int describeContents() {
            return 0;
        };

        @Override
        public void writeToParcel(Parcel out, int flag) {
            out.writeString(text);
            out.writeInt(type);

            out.writeInt(startIndex);
            out.writeInt(endIndex);

            out.writeInt(isWarningUrl ? 1 : 0);
            out.writeString(instruct);
        }

        @Override
        public String toString() {
            return "text=" + text + ", type=" + type + ", startIndex=" + startIndex + ", endIndex=" + endIndex
                    + ", isWarningUrl=" + isWarningUrl + ", instruct=" + instruct;
        }

        public static final Parcelable.Creator<UrlItem> CREATOR = new Creator() {
            @Override
            public UrlItem createFromParcel(Parcel source) {
                return readUrlItem(source);
            }

            @Override
            public UrlItem[] newArray(int size) {
                return newUrlItemArray(size);
            }

            public UrlItem readUrlItem(Parcel parcel) {
                return new UrlItem(parcel);
            }

            public UrlItem[] newUrlItemArray(int size) {
                return new UrlItem[size];
            }
        };
    }
}
