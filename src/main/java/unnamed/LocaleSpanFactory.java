package unnamed;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

/**
 * Utility class to consolidate creation of LocaleSpan objects.
 */
public final class LocaleSpanFactory {

    /**
     * @param localeList the local list for LocaleSpan.
     * @return new LocaleSpan object.
     */
    public static LocaleSpan createLocaleSpan(LocaleList localeList) {
        return new LocaleSpan(localeList);
    }
}
