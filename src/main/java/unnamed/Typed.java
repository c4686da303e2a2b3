/*
 * Declares one accessor returning an object's non-null ValueKind.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Typed {
    @NotNull
    ValueKind getType();
}
