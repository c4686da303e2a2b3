/*
 * Maps a non-null RawEvent to ClassData, which may be null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ResultMapper3 {
    @Nullable
    ClassData mapResult(@NotNull RawEvent rawEvent);
}
