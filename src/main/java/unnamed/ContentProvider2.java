/*
 * Factory for SettingsStorage objects keyed by a non-null name, with flags.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ContentProvider2 {
    SettingsStorage create(@NonNull String name, boolean firstFlag, boolean secondFlag);

    SettingsStorage createDefault(@NonNull String name, boolean flag);
}
