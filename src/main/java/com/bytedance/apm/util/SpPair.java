/*
 * Carries a name paired with an arbitrary value across Android Parcel boundaries; writeToParcel
 * writes the name and then the value, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package com.bytedance.apm.util;

import android.os.Parcel;
import android.os.Parcelable;

public class SpPair implements Parcelable {
    public String name;
    public Object value;

    public SpPair(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeValue(value);
    }

    protected SpPair(Parcel in) {
        name = in.readString();
        // The value's class must be loadable by this class's loader, or unmarshalling fails.
        value = in.readValue(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<SpPair> CREATOR = new Parcelable.Creator<SpPair>() {
        @Override
        public SpPair createFromParcel(Parcel source) {
            return new SpPair(source);
        }

        @Override
        public SpPair[] newArray(int size) {
            return new SpPair[size];
        }
    };
}
