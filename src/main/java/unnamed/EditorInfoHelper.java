package unnamed;

import android.os.LocaleList;
import android.view.inputmethod.EditorInfo;

/** Helper for writing fields of {@link EditorInfo}. */
public final class EditorInfoHelper {
    /**
     * Sets the hint locales of the given {@link EditorInfo}.
     *
     * @param editorInfo the editor info to update
     * @param locales the locales to set
     */
    public static void setHintLocales(
            EditorInfo editorInfo, LocaleList locales) {
        // hintLocales exists from API 24; the given list is stored as is, null included.
        editorInfo.hintLocales = locales;
    }
}
