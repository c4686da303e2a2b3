/*
 * Parcelable search result holding an intent string, display text, a shortcut id, switch-related
 * settings strings, an id, an icon id and two path strings. writeToParcel and readFromParcel move
 * the fields in one fixed order that differs from the constructor's argument order: the eight
 * strings first, then mId and mIconId, then the two paths. The private Parcel constructor and
 * CREATOR let a receiving process rebuild an item.
 */
package mitara.app.settings.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchResultItem implements Parcelable {
    public String mIntent; // 意图
    public String mText; // 文本
    public String mShortcutId; // 快捷键id
    public String mIsSwitch; // 是否是switch
    public String mSwitchTable; // switch字段所在表
    public String mSwitchKey; // switch字段
    public String mSpecailKey; // switch字段的关键字
    public String mDefaultValue; // switch字段的默认值
    public int mId; // id
    public int mIconId; // 图标id
    public String mPath1; // path1
    public String mPath2; // path2

    public SearchResultItem(int id, String intent, String text, String shortCutId, String isSwitch, String switchTable,
            String switchKey, String specailKey, String defaultValue, int iconId, String path1, String path2) {
        mId = id;
        mIntent = intent;
        mText = text;
        mShortcutId = shortCutId;
        mIsSwitch = isSwitch;
        mSwitchTable = switchTable;
        mSwitchKey = switchKey;
        mSpecailKey = specailKey;
        mDefaultValue = defaultValue;
        mIconId = iconId;
        mPath1 = path1;
        mPath2 = path2;
    }

    private SearchResultItem(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Being public, this can also refill an existing item. It must stay in step with
     * writeToParcel, since reading out of order shifts or misreads every later value. For example,
     * swapping mId and mIconId here would swap those two numbers on arrival.
     */
    public void readFromParcel(Parcel in) {
        mIntent = in.readString();
        mText = in.readString();
        mShortcutId = in.readString();
        mIsSwitch = in.readString();
        mSwitchTable = in.readString();
        mSwitchKey = in.readString();
        mSpecailKey = in.readString();
        mDefaultValue = in.readString();
        mId = in.readInt();
        mIconId = in.readInt();
        mPath1 = in.readString();
        mPath2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mIntent);
        dest.writeString(mText);
        dest.writeString(mShortcutId);
        dest.writeString(mIsSwitch);
        dest.writeString(mSwitchTable);
        dest.writeString(mSwitchKey);
        dest.writeString(mSpecailKey);
        dest.writeString(mDefaultValue);
        // The two ints sit between mDefaultValue and mPath1 in the stream, not first as in the
        // constructor.
        dest.writeInt(mId);
        dest.writeInt(mIconId);
        dest.writeString(mPath1);
        dest.writeString(mPath2);
    }

    public static final Parcelable.Creator<SearchResultItem> CREATOR = new Creator() {
        @Override
        public SearchResultItem createFromParcel(Parcel source) {
            return readItem(source);
        }

        @Override
        public SearchResultItem[] newArray(int size) {
            return newItemArray(size);
        }

        public SearchResultItem readItem(Parcel parcel) {
            return new SearchResultItem(parcel);
        }

        public SearchResultItem[] newItemArray(int size) {
            return new SearchResultItem[size];
        }
    };
}
