/*
 * Shows a view's text in upper case, using the locale read from the context's configuration when
 * the object is built. Focus changes are ignored.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.RestrictTo;

import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class AllCapsTransformation implements TransformationMethod {
    private Locale locale;

    /**
     * The locale is captured only here, so a later change to the device locale does not reach an
     * existing instance.
     */
    public AllCapsTransformation(Context context) {
        locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Null stays null. Otherwise the locale drives the case mapping, so "istanbul" under a
        // Turkish locale becomes "İSTANBUL", with a dotted capital I.
        return source != null ? source.toString().toUpperCase(locale) : null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                               Rect previouslyFocusedRect) {}
}
