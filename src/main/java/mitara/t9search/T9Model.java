/*
 * Holds one searchable record: an id plus one T9String per non-empty name, so several names can be
 * matched against the same keypad input. Instances cross process boundaries as Parcelables, but
 * only the id and the T9String list are written; match ranges and weights are empty on the
 * receiving side.
 */
package mitara.t9search;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class T9Model implements Parcelable {
    ArrayList<T9String> t9Strings = new ArrayList<T9String>();
    /**
     * Filled by callers, not by this class; the getters return these same lists, so edits made
     * through them change the model.
     */
    ArrayList<String> matchRanges = new ArrayList<String>();
    ArrayList<Integer> weights = new ArrayList<Integer>();
    public long id;
    public static final Parcelable.Creator<T9Model> CREATOR = new Parcelable.Creator<T9Model>() {
        public T9Model createFromParcel(Parcel source) {
            return createModel(source);
        }

        public T9Model[] newArray(int size) {
            return createModelArray(size);
        }

        public T9Model createModel(Parcel source) {
            return new T9Model(source);
        }

        public T9Model[] createModelArray(int size) {
            return new T9Model[size];
        }
    };

    public T9Model(long objectID, String... names) {
        this.id = objectID;
        for (String string : names) {
            if (!TextUtils.isEmpty(string)) {
                T9String t9String = new T9String(string);
                this.t9Strings.add(t9String);
            }
        }
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: the long id first, then the typed
     * list.
     */
    protected T9Model(Parcel source) {
        this.id = source.readLong();
        source.readTypedList(this.t9Strings, T9String.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeTypedList(this.t9Strings);
    }

    /**
     * Null and empty strings are skipped, as in the constructor.
     */
    public void add(String string) {
        if (!TextUtils.isEmpty(string)) {
            T9String t9String = new T9String(string);
            this.t9Strings.add(t9String);
        }
    }

    public ArrayList<String> getMatchRanges() {
        return this.matchRanges;
    }

    public ArrayList<Integer> getWeights() {
        return this.weights;
    }

    public String toString() {
        return "_id=" + this.id + ", t9Strings=" + this.t9Strings.toString();
    }
}
