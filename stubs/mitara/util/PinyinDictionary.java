// Stand-in for the vendor OS's mitara.util.PinyinDictionary (framework pinyin table, not in
// android-all): readings of a Chinese char through the platform's ICU Han-Latin transliterator.
package mitara.util;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Set;

public class PinyinDictionary {
    private static Transliterator sToPinyin;

    /** The toneless pinyin readings of ch, or null when it has none. */
    public static synchronized String[] getPinyins(char ch) {
        try {
            if (sToPinyin == null) {
                sToPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
            }
            String pinyin = sToPinyin.transliterate(String.valueOf(ch)).trim();
            if (TextUtils.isEmpty(pinyin) || pinyin.equals(String.valueOf(ch))) {
                return null;
            }
            return new String[] {pinyin};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The spellings a reading may be typed with: the reading itself. */
    public static Set<String> getTones(String pinyin) {
        return TextUtils.isEmpty(pinyin) ? null : Collections.singleton(pinyin);
    }
}
