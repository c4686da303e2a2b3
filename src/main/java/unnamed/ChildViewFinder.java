/*
 * Searches a view's direct children, in index order, for the first descendant with the given id,
 * and casts the match to the caller's type.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public class ChildViewFinder {
    @Nullable
    public static <T extends View> T findViewByIdRecursive(View view, @IdRes int id) {
        // The passed view itself is never matched, and a view that is not a group yields null.
        if (view instanceof ViewGroup) {
            int childCount = ((ViewGroup) view).getChildCount();
            int index = 0;
            while (index < childCount) {
                View findViewById = ((ViewGroup) view).getChildAt(index).findViewById(id);
                if (findViewById != null) {
                    return (T) findViewById;
                }
                index++;
            }
        }
        return null;
    }
}
