/*
 * Wraps findViewById with an unchecked cast; an id that is not found gives null.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Typed view lookups, so callers need no cast.
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        // A wrong T throws ClassCastException at the caller's assignment.
        return (T) root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
