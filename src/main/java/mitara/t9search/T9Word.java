/*
 * Converts one word into the digit sequences it can be typed as, and carries the position and
 * match length used when its T9String is scored. A single standalone character gets one sequence
 * per reading found through PinyinDictionary. Any other word, or such a character with no
 * readings, is normalized and converted once.
 */
package mitara.t9search;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import mitara.util.PinyinDictionary;

class T9Word implements Parcelable {
    private static final boolean DBG = false;
    private static final String TAG = "T9Word";
    public static final Parcelable.Creator<T9Word> CREATOR;
    /**
     * Digit strings this word can be typed as; the list is empty when the single conversion
     * returns an empty result.
     */
    ArrayList<String> t9Numbers;
    private int wordLength;
    /**
     * Offset of this word in the full name, assigned by T9String after construction.
     */
    int startIndex;
    int matchLength;

    static {
        CREATOR = new Parcelable.Creator<T9Word>() {
            public T9Word createFromParcel(Parcel source) {
                return createWord(source);
            }

            public T9Word[] newArray(int size) {
                return createWordArray(size);
            }

            public T9Word createWord(Parcel source) {
                return new T9Word(source);
            }

            public T9Word[] createWordArray(int size) {
                return new T9Word[size];
            }
        };
    }

    public T9Word(String word) {
        this.t9Numbers = new ArrayList<String>();
        this.wordLength = word.length();
        int wordSize = word.length();
        String[] multiTones = null;
        // Only one-character words are looked up for multiple readings; a null result falls
        // through to the single conversion below.
        if (wordSize == 1) {
            char c = word.charAt(0);
            if (T9CharUtils.isStandaloneChar(c)) {
                multiTones = getMultiTones(word, c);
            }
        }
        if (multiTones == null) {
            String normal = T9CharUtils.normalize(word);
            String tone = T9Converter.getInstance().toT9Number(normal);
            if (!TextUtils.isEmpty(tone)) {
                this.t9Numbers.add(tone);
            }
        } else {
            String[] tones = multiTones;
            int count = tones.length;
            for (int i = 0; i < count; i++) {
                String phoneType = tones[i];
                String mstone = T9Converter.getInstance().toT9Number(phoneType);
                this.t9Numbers.add(mstone);
            }
        }
    }

    /**
     * Gathers tones for every pinyin of the character, or for the normalized word when the
     * character has none. A set holds them, so duplicate tones collapse and their order is
     * unspecified. Returns null instead of an empty array so the constructor takes its fallback
     * path.
     */
    private String[] getMultiTones(String word, char ch) {
        String[] output = PinyinDictionary.getPinyins(ch);
        Set<String> tones = new HashSet<String>();
        if (output == null) {
            String normalWord = T9CharUtils.normalize(word);
            Set<String> temp = PinyinDictionary.getTones(normalWord);
            if (temp != null) {
                tones.addAll(temp);
            }
        } else {
            String[] candidates = output;
            for (String word2 : candidates) {
                Set<String> temp = PinyinDictionary.getTones(word2);
                if (temp != null) {
                    tones.addAll(temp);
                }
            }
        }
        if (tones.size() == 0) {
            return null;
        }
        return tones.toArray(new String[0]);
    }

    /**
     * Field order must mirror writeToParcel: wordLength, startIndex, matchLength, then the string
     * list.
     */
    protected T9Word(Parcel source) {
        this.wordLength = source.readInt();
        this.startIndex = source.readInt();
        this.matchLength = source.readInt();
        this.t9Numbers = source.createStringArrayList();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.wordLength);
        dest.writeInt(this.startIndex);
        dest.writeInt(this.matchLength);
        dest.writeStringList(this.t9Numbers);
    }

    public int getMatchLength() {
        return this.matchLength;
    }

    /**
     * Clamps to the word's length, so a 2-char word given 5 records 2, which keeps getMatchRange
     * spans and getWeight totals within the word.
     */
    public void setMatchLength(int length) {
        this.matchLength = Math.min(length, this.wordLength);
    }

    public String toString() {
        return "wordLength=" + this.wordLength + ", t9Numbers=" + this.t9Numbers.toString() + ", startIndex=" + this.startIndex
                + ", matchLength=" + this.matchLength;
    }
}
