/*
 * Looks up a class by name through reflection, fetches its singleton and passes the text view and
 * size to its setMaxTextSize; when the class or a method is absent, the exception is swallowed and
 * the call does nothing.
 */
package unnamed;

import android.widget.TextView;

public class SmartisanTextHelper {

    public static void applyMaxTextSize(TextView textView, float max) {
        try {
            Class<?> smtClass = Class.forName("mitara.api.TextViewSmt");
            Object instance = smtClass.getMethod("getInstance").invoke(null);
            smtClass.getMethod("setMaxTextSize", TextView.class, float.class).invoke(instance, textView, max);
        } catch (Exception ignored) {
            // ignore
        }
    }
}
