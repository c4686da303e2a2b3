/*
 * Gives access to a list of locales: items by index, a size that is never negative, a language-tag
 * string, and the wrapped object itself.
 */
package unnamed;

import androidx.annotation.IntRange;

import java.util.Locale;

interface LocaleListWrapper {
    Object unwrap();

    Locale get(int index);

    boolean isEmpty();

    @IntRange(from = 0)
    int size();

    String toLanguageTags();
}
