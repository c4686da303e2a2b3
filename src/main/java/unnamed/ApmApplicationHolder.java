/*
 * Keeps one process-wide Application reference plus two static flags, enabled and in-background,
 * which isActive combines into a single check.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class ApmApplicationHolder {

    private static Application application;
    private static boolean inBackground;
    private static boolean enabled;

    private static Application toApplication(Context context) {
        // Casts directly when the context already is the Application, otherwise takes its
        // application context; a null context yields null.
        return context == null ? null : (Application) (context instanceof Application ? context : context.getApplicationContext());
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isActive() {
        // True only while enabled and not in the background, so setEnabled(true) alone is not
        // enough.
        return enabled && !inBackground;
    }

    public static boolean isInBackground() {
        return inBackground;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void init(Context context) {
        // A null context leaves any earlier stored Application untouched.
        if (context != null) {
            application = toApplication(context);
        }
    }

}
