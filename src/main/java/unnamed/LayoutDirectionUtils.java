/*
 * Returns the layout direction TextUtils reports for the given locale, which may be null.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Locale;

public final class LayoutDirectionUtils {
  public static int getLayoutDirection(@Nullable Locale locale) {
    return TextUtils.getLayoutDirectionFromLocale(locale);
  }
}
