// Stand-in for the vendor OS's mitara.t9search.T9CharUtils (framework helper missing from the tree's
// partial copy of the T9 search package): which chars stand alone as a word, and normalising text to
// plain lower-case letters.
package mitara.t9search;

import java.text.Normalizer;
import java.util.Locale;

class T9CharUtils {

    /** A CJK ideograph is a word of its own (it is typed by its pinyin). */
    static boolean isStandaloneChar(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /** Lower case without accents: "Émile" gives "emile". */
    static String normalize(String text) {
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}+", "").toLowerCase(Locale.ROOT);
    }
}
