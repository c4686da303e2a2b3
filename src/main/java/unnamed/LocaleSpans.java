/*
 * Wraps the LocaleSpan constructor so callers build a span from a LocaleList.
 */
package unnamed;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

public final class LocaleSpans {
    public static LocaleSpan createLocaleSpan(LocaleList locales) {
        return new LocaleSpan(locales);
    }
}
