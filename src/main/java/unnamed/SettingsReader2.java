/*
 * Contract for reading a labelled setting as a reflective Type, with a nullable fallback value.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Type;

public interface SettingsReader2 {
    <T> T read(String label,
               @NonNull Type type,
               @Nullable T defaultValue);
}
