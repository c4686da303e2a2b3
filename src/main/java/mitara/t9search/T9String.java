/*
 * Breaks a name into T9Word units and records where each one sits in the original text, so that
 * per-word matches map back to character ranges. Words come from space-separated segments, which
 * are cut further so that each standalone or digit character becomes its own word while other runs
 * stay together. Once each word's match length is set, getWeight scores the name and getMatchRange
 * lists the matched spans.
 */
package mitara.t9search;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

class T9String extends ArrayList<T9Word> implements Parcelable {
    private static final long serialVersionUID = 1;
    public static final Parcelable.Creator<T9String> CREATOR = new Parcelable.Creator<T9String>() {
        public T9String createFromParcel(Parcel source) {
            return createString(source);
        }

        public T9String[] newArray(int size) {
            return createStringArray(size);
        }

        public T9String createString(Parcel source) {
            return new T9String(source);
        }

        public T9String[] createStringArray(int size) {
            return new T9String[size];
        }
    };
    /**
     * Character count of the whole name, spaces included; it is the denominator in getWeight.
     */
    public int length;

    private class Segment {
        String text;
        int offset;

        public Segment(String string, int offset) {
            this.text = string;
            this.offset = offset;
        }
    }

    public T9String(String name) {
        this.length = name.length();
        // Split by spaces.
        String[] segments = name.split(" ");
        int offset = 0;
        for (String segment : segments) {
            // Split each segment.
            ArrayList<Segment> parts = split(segment);
            // For each segment.
            for (Segment part : parts) {
                T9Word t9Word = new T9Word(part.text);
                t9Word.startIndex = offset + part.offset;
                add(t9Word);
            }
            // Adding the segment length plus one skips the separating space, so the words of "Li
            // Ming" start at 0 and 3. An empty segment from doubled spaces adds no words but still
            // advances the offset by one.
            offset += segment.length() + 1;
        }
    }

    protected T9String(Parcel source) {
        this.length = source.readInt();
        ArrayList<T9Word> words = new ArrayList<T9Word>();
        source.readTypedList(words, T9Word.CREATOR);
        addAll(words);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes length before the word list, matching the order the Parcel constructor reads them.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.length);
        dest.writeTypedList(new ArrayList<T9Word>(this));
    }

    /**
     * Coverage dominates: matched characters as a percentage of length, times 100, minus the
     * startIndex of the first matching word, so an earlier match wins ties. With length 7 and one
     * word matching 2 chars at index 3: 200/7 is 28 by integer division, times 100 is 2800, minus
     * 3 is 2797.
     */
    public int getWeight() {
        boolean getStartIndex = true;
        int start = 0;
        int matchLength = 0;
        Iterator<T9Word> iterator = iterator();
        while (iterator.hasNext()) {
            T9Word t9word = iterator.next();
            if (t9word.getMatchLength() > 0) {
                if (getStartIndex) {
                    start = t9word.startIndex;
                    getStartIndex = false;
                }
                matchLength += t9word.getMatchLength();
            }
        }
        return (((matchLength * 100) / this.length) * 100) - start;
    }

    private ArrayList<Segment> split(String string) {
        ArrayList<Segment> parts = new ArrayList<Segment>();
        if (TextUtils.isEmpty(string)) {
            return parts;
        }
        char[] newChars = string.toCharArray();
        int start = -1;
        for (int i = 0; i < newChars.length; i++) {
            char newChar = newChars[i];
            // Each standalone or digit char closes any pending run and becomes a one-char segment
            // at its own index, so "ab1c" yields "ab"@0, "1"@2 and then "c"@3.
            if (T9CharUtils.isStandaloneChar(newChar) || Character.isDigit(newChar)) {
                if (start != -1) {
                    // Previous chars before this char.
                    String part = string.substring(start, i);
                    parts.add(new Segment(part, start));
                }
                parts.add(new Segment(String.valueOf(newChar), i));
                start = -1;
            } else {
                if (start == -1) {
                    start = i;
                } else if (i == newChars.length - 1) {
                    String part = string.substring(start);
                    parts.add(new Segment(part, start));
                    start = -1;
                }
            }
        }
        if (start != -1) {
            // A run that starts at the last char is not closed inside the loop.
            parts.add(new Segment(string.substring(start), start));
        }
        return parts;
    }

    /**
     * Each matched word adds "start,end" with end exclusive, so a word at 3 that matches 2 chars
     * gives "3,5".
     */
    public String getMatchRange() {
        StringBuilder sb = new StringBuilder();
        Iterator<T9Word> iterator = iterator();
        while (iterator.hasNext()) {
            T9Word t9Word = iterator.next();
            int matchLength = t9Word.getMatchLength();
            if (matchLength > 0) {
                sb.append(t9Word.startIndex);
                sb.append(',');
                sb.append(t9Word.startIndex + matchLength);
                if (iterator.hasNext()) {
                    sb.append(' ');
                }
            }
        }
        return sb.toString();
    }
}
