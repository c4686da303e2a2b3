/*
 * Wraps a String-to-Integer map so it can cross process boundaries: writeToParcel writes the whole
 * map, and the private Parcel constructor, reached through CREATOR, reads the entries into a fresh
 * HashMap.
 */
package mitara.app.voiceassistant;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ParcelableMap implements Parcelable{
	public static final Parcelable.Creator<ParcelableMap> CREATOR = new Parcelable.Creator<ParcelableMap>() {
        @Override
        public ParcelableMap createFromParcel(Parcel in) {
            return new ParcelableMap(in);
        }
 
        @Override
        public ParcelableMap[] newArray(int size) {
            return new ParcelableMap[size];
        }
    };

    private	Map<String, Integer> map;

    public ParcelableMap() {
    	map = new HashMap<String, Integer>();
    }

    private ParcelableMap(Parcel in) {
      map = new HashMap<String, Integer>();
      // readMap adds the parceled entries into the empty map created just above.
      in.readMap(map, Map.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeMap(map);
	}

	/**
	 * Returns the held map itself, so callers' edits change what is written next.
	 */
	public Map<String, Integer> getMap() {
		return map;
	}

	public void setMap(Map<String, Integer> map) {
		this.map = map;
	}
	
}
