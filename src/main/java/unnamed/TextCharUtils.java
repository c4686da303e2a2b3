/*
 * Classifies code points and chars for text layout: opening and closing punctuation, whitespace,
 * ASCII letters, digits, CJK blocks, Chinese ideographs, Tibetan, and XML-invalid values. It also
 * measures one glyph's width with a Paint. Most code point methods convert with Character.toChars
 * and then either reject surrogate pairs or test only the first UTF-16 unit, so supplementary
 * characters fail them. Only the CJK-block, whitespace and validity checks see the whole code
 * point. isBreakChar combines the end punctuation, whitespace and Chinese tests, and getCharWidth
 * combines the surrogate and validity checks with Paint measurement.
 */
package unnamed;

import android.graphics.Paint;

public class TextCharUtils {
    /**
     * Characters matched by isStartPunctuationChar, mostly opening brackets and quotes in ASCII,
     * CJK and fullwidth forms.
     */
    private static final char[] START_PUNCTUATION = new char[]{'(', '[', '{', '\u2018', '\u201c', '\u3008', '\u300a', '\u300c', '\u300e', '\u3010', '\u3014', '\u3016', '\uff08', '\uff3b', '\uff5b', '\uffe1', '\uffe5'};
    private static final char[] END_PUNCTUATION = new char[]{'%', ')', ']', '}', '\u2019', '\u201d', '\u3009', '\u300b', '\u300d', '\u300f', '\u3011', '\u3015', '\u3017', '\uff09', '\uff3d', '\uff5d', ',', '\uff0c', '.', '\u3002', '?', '!', '\uff1f', '\uff01', ';', '\uff1b', '\uff1a', '\u3001', '\u0f0b'};
    private static final char[] COLON_CHARS = new char[]{':'};
    private static final char[] TIBETAN_MARKS = {'\u0f0d', '\u0f0b'};


    /**
     * Returns false for any supplementary code point, since toChars yields a surrogate pair;
     * toChars throws IllegalArgumentException for values outside 0..0x10FFFF. Every call is
     * logged.
     */
    public static boolean isEndPunctuation(int inCodePoint) {
        char[] chars = Character.toChars(inCodePoint);
        NotesErrorLog.verbose("isEndPun", "inCodePoint len: " + chars.length + String.valueOf(chars));
        if (chars.length > 1) {
            return false;
        }
        return isEndPunctuationChar(chars[0]);
    }

    public static int getCharCount(int inCodePoint) {
        return Character.charCount(inCodePoint);
    }

    /**
     * A break candidate is closing punctuation, any Unicode whitespace, or a char in the Chinese
     * ideograph range; opening punctuation is not one. Example: '，' is true via END_PUNCTUATION,
     * while 'a' fails all three tests.
     */
    public static boolean isBreakChar(int curCodePoint) {
        boolean isEndPun = isEndPunctuation(curCodePoint);
        boolean isWS = Character.isWhitespace(curCodePoint);
        boolean isHZ = isChineseCodePoint(curCodePoint);
        NotesErrorLog.verbose("CharacterUtils", "isEndPun:" + isEndPun + "  isWS:" + isWS + "   isHZ:" + isHZ);
        return isEndPun || isWS || isHZ;
    }

    public static boolean isCjkChar(char inChar) {
        return isCjkBlock(Character.UnicodeBlock.of(inChar));
    }

    /**
     * Unlike isCjkChar, this sees the whole code point, so supplementary Extension B ideographs
     * can only match here.
     */
    public static boolean isCjkCodePoint(int inCodePoint) {
        return isCjkBlock(Character.UnicodeBlock.of(inCodePoint));
    }

    /**
     * For a BMP code point this is plain equality with either mark; a surrogate pair contains
     * neither.
     */
    public static boolean isTibetanMarkCodePoint(int inCodePoint) {
        String text = new String(Character.toChars(inCodePoint));
        return text.contains(TIBETAN_MARKS[0] + "") || text.contains(TIBETAN_MARKS[1] + "");
    }

    /**
     * Besides ideographs, this counts CJK symbols, general punctuation and halfwidth/fullwidth
     * forms, so a curly quote U+201C or a fullwidth comma is CJK here.
     */
    private static boolean isCjkBlock(Character.UnicodeBlock unicodeBlock) {
        return unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    // True for code points outside the ranges allowed in XML text
    public static boolean isInvalidCodePoint(int inCodePoint) {
        // Example: 11 passes the first four tests and lies below 32, below 57344 and below 65536,
        // so it is invalid; 65 lies in 32..55295 and is valid; 65534 is just above 65533 and below
        // 65536, so it is invalid.
        return inCodePoint != 0 && inCodePoint != 9 && inCodePoint != 10 && inCodePoint != 13 && (inCodePoint < 32 || inCodePoint > 55295) && (inCodePoint < 57344 || inCodePoint > 65533) && (inCodePoint < 65536 || inCodePoint > 1114111);
    }

    public static boolean isEndPunctuationChar(char inChar) {
        int index = 0;
        while (true) {
            char[] cArr = END_PUNCTUATION;
            if (index >= cArr.length) {
                return false;
            }
            if (inChar == cArr[index]) {
                NotesErrorLog.verbose("isEndPun", "isEndPuntrue");
                return true;
            }
            index++;
        }
    }

    /**
     * Letters are ASCII only, but Character.isDigit accepts any Unicode decimal digit, such as
     * fullwidth '５'.
     */
    public static boolean isLetterOrDigit(char inChar) {
        return isAsciiLetter(inChar) || Character.isDigit(inChar);
    }

    /**
     * Tests only the first UTF-16 unit; a surrogate is neither an ASCII letter nor a digit, so
     * surrogate pairs give false.
     */
    public static boolean isLetterOrDigitCodePoint(int inCodePoint) {
        return isLetterOrDigit(Character.toChars(inCodePoint)[0]);
    }

    public static boolean isAsciiLetter(char inChar) {
        return (inChar >= 'A' && inChar <= 'Z') || (inChar >= 'a' && inChar <= 'z');
    }

    public static boolean isNewline(char inChar) {
        return inChar == '\n';
    }

    public static boolean isAsciiLetterCodePoint(int inCodePoint) {
        return isAsciiLetter(Character.toChars(inCodePoint)[0]);
    }

    public static boolean isNewlineCodePoint(int inCodePoint) {
        char[] chars = Character.toChars(inCodePoint);
        if (chars == null || chars.length > 1) {
            return false;
        }
        return isNewline(chars[0]);
    }

    /**
     * Compares the UTF-16 unit against 19968..40869, which is U+4E00..U+9FA5; for example '中' is
     * 20013 and passes.
     */
    public static boolean isChineseChar(char inChar) {
        return inChar >= 19968 && inChar <= 40869;
    }

    public static boolean isColonChar(char inChar) {
        int index = 0;
        while (true) {
            char[] cArr = COLON_CHARS;
            if (index >= cArr.length) {
                return false;
            }
            if (inChar == cArr[index]) {
                return true;
            }
            index++;
        }
    }

    /**
     * A supplementary code point yields a high surrogate of 55296 or above, so it is never counted
     * as Chinese here.
     */
    public static boolean isChineseCodePoint(int inCodePoint) {
        return isChineseChar(Character.toChars(inCodePoint)[0]);
    }

    public static boolean isColonCodePoint(int inCodePoint) {
        char[] chars = Character.toChars(inCodePoint);
        if (chars == null || chars.length > 1) {
            return false;
        }
        return isColonChar(chars[0]);
    }

    /**
     * Looks only at the first unit, and only U+0020 matches, not tabs or other space characters.
     */
    public static boolean isSpace(int inCodePoint) {
        return Character.toChars(inCodePoint)[0] == ' ';
    }

    public static boolean isStartPunctuationCodePoint(int inCodePoint) {
        char[] chars = Character.toChars(inCodePoint);
        NotesErrorLog.verbose("isEndPun", "isStartPun: String:  " + String.valueOf(chars));
        if (chars == null || chars.length > 1) {
            return false;
        }
        return isStartPunctuationChar(chars[0]);
    }

    public static boolean isStartPunctuationChar(char inChar) {
        int index = 0;
        while (true) {
            char[] cArr = START_PUNCTUATION;
            if (index >= cArr.length) {
                return false;
            }
            if (inChar == cArr[index]) {
                return true;
            }
            index++;
        }
    }

    /**
     * This range is the Tibetan block, U+0F00..U+0FFF.
     */
    public static boolean isTibetanChar(char inChar) {
        return inChar >= 3840 && inChar <= 4095;
    }

    public static boolean isTibetanCodePoint(int inCodePoint) {
        return isTibetanChar(Character.toChars(inCodePoint)[0]);
    }

    /**
     * Measures a valid BMP code point with getTextWidths. Surrogate pairs and invalid code points
     * fall back to the line height, descent minus ascent, which is positive because ascent is
     * negative.
     */
    public static float getCharWidth(Paint paint, int inCodePoint) {
        float charWidth = paint.descent() - paint.ascent();
        if (getCharCount(inCodePoint) == 1) {
            if (!isInvalidCodePoint(inCodePoint)) {
                float[] widths = new float[1];
                paint.getTextWidths(String.valueOf(Character.toChars(inCodePoint)), widths);
                return widths[0];
            }
        }
        return charWidth;
    }
}
