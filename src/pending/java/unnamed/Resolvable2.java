/*
 * getValue never returns null; create may return null for a non-null Config.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Resolvable2 extends ApmBaseListener{
    @NotNull
    Typed getValue();

    @Nullable
    Resolvable2 create(@NotNull Config config);
}
