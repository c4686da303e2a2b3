package unnamed;

import android.view.inputmethod.EditorBoundsInfo;

/**
 * Lint API check is suppressed; callers must ensure EditorBoundsInfo exists.
 */
public final class EditorBoundsBuilders{

    /** Creates a new EditorBoundsInfo Builder. */
    public static EditorBoundsInfo.Builder newBuilder() {
        //noinspection AndroidApiChecker
        return new EditorBoundsInfo.Builder();
    }

}
