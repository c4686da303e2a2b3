package smartisan.widget.letters;

import android.graphics.Bitmap;

/**
 * One entry of the letters bar: a plain letter (type 0), a letter of the current locale's own
 * alphabet, drawn larger and bold (type 1), or a symbol drawn from its bitmaps (type 2: normal,
 * while some letter is chosen, touched).
 */
public class LBLetter {
    public static final int TYPE_LETTER = 0;
    public static final int TYPE_LOCALE_LETTER = 1;
    public static final int TYPE_SYMBOL = 2;

    public static final LBLetter POUND = fromLetter("#");

    private final String mLetter;
    private final int mType;
    private final Bitmap[] mLetterBitmaps;

    private LBLetter(String letter, int type, Bitmap[] letterBitmaps) {
        mLetter = letter;
        mType = type;
        mLetterBitmaps = letterBitmaps;
    }

    public static LBLetter fromLetter(String letter) {
        return new LBLetter(letter, TYPE_LETTER, null);
    }

    public static LBLetter fromLocaleLetter(String letter) {
        return new LBLetter(letter, TYPE_LOCALE_LETTER, null);
    }

    public static LBLetter fromSymbol(String symbol, Bitmap[] letterBitmaps) {
        return new LBLetter(symbol, TYPE_SYMBOL, letterBitmaps);
    }

    public String getLetter() {
        return mLetter;
    }

    public int getType() {
        return mType;
    }

    public Bitmap[] getLetterBitmaps() {
        return mLetterBitmaps;
    }
}
