/*
 * toList ignores its AppInfo argument and always returns null.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

public final class ListUtils {
    @Nullable
    public static List toList(HeliosEnvBase.AppInfo appInfo) {
        return null;
    }
}
